// Stand-in for the GCenter SDK's splash listener (the SDK is not served).
package com.qtt.gcenter.sdk.interfaces;

import android.view.View;

public interface IGCViewStateListener {
    void show(View view, String s);

    void hide(View view, String s);
}
