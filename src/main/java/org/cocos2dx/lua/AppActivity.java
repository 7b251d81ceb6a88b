/*
 * Passes the activity's life cycle on to SDKCenter and connects the SDK's callbacks to it: a
 * finished init marks the ad SDK ready and preloads ads, and a login passes the app id, platform
 * and ticket on to be checked. Pause stores the time and resume compares against it, so a return
 * after at least 30 s plays advert type 5.
 */
package org.cocos2dx.lua;

import android.os.Bundle;

import com.qtt.gcenter.sdk.GCenterSDK;
import com.qtt.gcenter.sdk.interfaces.IGCCallBack;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity. It sets up the GCenter SDK, whose init starts the ads and whose login hands
 * the ticket on to the game's server, and passes its life cycle on to SDKCenter.
 */
public class AppActivity extends Cocos2dxActivity {
    // When the app went to the background; 0 when no splash is owed on return. The reward video
    // callbacks clear it, so coming back from a video shows none.
    public static long mPauseTimeMillis = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GCenterSDK.getInstance().init(this, new IGCCallBack() {
            @Override
            public void initSuccess() {
                // The flag is set before preloading, so it already reads true while
                // createAndPreloadAd runs.
                SDKCenter.mAdSdkInited = true;
                SDKCenter.createAndPreloadAd();
            }

            @Override
            public void loginSuccess(String platform, String ticket) {
                SDKCenter.checkTicketAndGenOpenId(GCenterSDK.getInstance().getAppId(), platform, ticket);
            }
        });
        SDKCenter.init(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKCenter.onPause();
        // The time is stored after SDKCenter.onPause has run.
        mPauseTimeMillis = System.currentTimeMillis();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKCenter.onResume();
        // 后台超过30秒回来显示开屏广告
        if (mPauseTimeMillis != 0 && System.currentTimeMillis() - mPauseTimeMillis >= 30000) {
            SDKCenter.playAdvertContent(5, "");
        }
        // Cleared on every resume, so a resume that follows no pause never plays it twice.
        // Example: paused at 1000, resumed at 31000 gives 30000, which is enough.
        mPauseTimeMillis = 0;
    }

    @Override
    protected void onDestroy() {
        SDKCenter.onDestroy();
        super.onDestroy();
    }
}
