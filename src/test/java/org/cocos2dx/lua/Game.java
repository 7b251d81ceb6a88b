/*
 * Test helper shared by the suites. start builds AppActivity on Robolectric and returns the
 * activity SDKCenter holds, while told, logged and await read ShadowLog. Lua calls appear under
 * the bridge's tag as lines such as fn(value), which told cuts back to the value. await keeps
 * idling the main looper and sleeping so that work from background threads can arrive.
 */
package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The game as the tests run it: the activity that SDKCenter holds, and Lua's side as the bridge
 * stand-in logs it, "fn(value)".
 */
class Game {
    // SDKCenter keeps the first activity started in a JVM, one JVM a test class.
    private static AppActivity sActivity;

    /**
     * Starts AppActivity as Android does; returns the activity that SDKCenter holds.
     */
    static AppActivity start() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Later starts still build and set up a new activity, but the first one is what gets
        // returned.
        if (sActivity == null) {
            sActivity = activity;
        }
        return sActivity;
    }

    /**
     * The values that Lua's function fn has been called with, in order.
     */
    static List<String> told(String fn) {
        List<String> values = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxLuaJavaBridge.TAG)) {
            if (item.msg.startsWith(fn + "(")) {
                // The value starts after fn and its opening bracket and ends before the closing
                // one: SDKCenter_onInitEnd(0) gives 0.
                values.add(item.msg.substring(fn.length() + 1, item.msg.length() - 1));
            }
        }
        return values;
    }

    static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Idles the main looper, for work that other threads post to it, until tag has logged a line
     * that starts with prefix; returns that line.
     */
    static String await(String tag, String prefix) throws InterruptedException {
        // 500 rounds with a 20 ms sleep give about 10 s before the assertion error.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Each round searches the whole log, so a matching line left over from before also
            // counts; callers clear the log first when that matters.
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
                if (item.msg.startsWith(prefix)) {
                    return item.msg;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError(tag + " logged no " + prefix);
    }
}
