// Stand-in for the cocos2d-x engine's Lua bridge (the engine is not served): there is no Lua here,
// so each call is logged as "fn(value)" under the tag below; runs and tests read Lua's side there.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
    public static final String TAG = "Cocos2dxLuaJavaBridge";

    public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        // Only logs the call and returns 0, unlike cocos2d-x, which calls the named Lua global
        // function and returns its result.
        Log.i(TAG, luaFunctionName + "(" + value + ")");
        return 0;
    }
}
