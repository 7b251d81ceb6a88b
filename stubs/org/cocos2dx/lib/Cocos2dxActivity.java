// Stand-in for the cocos2d-x engine's activity (the engine is not served): a plain Activity whose
// GL thread is the UI thread, so that the game's Java side can run without the engine.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

    public void runOnGLThread(Runnable runnable) {
        // Runs the task on the UI thread, unlike cocos2d-x, which queues it onto the GL surface
        // view's render thread.
        runOnUiThread(runnable);
    }
}
