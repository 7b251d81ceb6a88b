/*
 * Starts AppActivity on Robolectric through create, start and resume, then 1200 ms of looper time.
 * It checks the first-start state, the two ad containers and the init reply to Lua. It then drives
 * pause and resume to check the 30 s splash rule from outside, with ShadowLog echoed to standard
 * out.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Collections;

/**
 * The start, as Android starts AppActivity; its log shows what Lua is told.
 */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void startSetsUpAdsAndTellsLuaInitEnd() {
        ShadowLog.stream = System.out;
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));

        assertTrue(SDKCenter.mAdSdkInited);
        assertTrue(SDKCenter.mIsFirstStart);
        assertFalse(activity.getSharedPreferences("kxszp_start_data", Context.MODE_PRIVATE)
                .getString("firstStartTime", "").isEmpty());
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals("native and banner containers", 2, content.getChildCount());
        SDKCenter.auth();
        assertEquals(Collections.singletonList("0"), Game.told("SDKCenter_onInitEnd"));

        // Back within 30 s: no splash; after 30 s: the splash.
        controller.pause();
        assertTrue(AppActivity.mPauseTimeMillis != 0);
        controller.resume();
        assertFalse(Game.logged("BL-CSKZ", "Splash show"));
        controller.pause();
        // Moving the stored time back by 30000 ms makes the gap at least 30 s without waiting on
        // the clock.
        AppActivity.mPauseTimeMillis -= 30000;
        controller.resume();
        // The splash shows through the main looper, so the looper is idled before the log is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Game.logged("BL-CSKZ", "Splash show"));
        // Resume clears the stored time whether or not the splash played.
        assertEquals(0, AppActivity.mPauseTimeMillis);
    }
}
