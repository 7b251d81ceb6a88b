/*
 * Runs the activity on Robolectric against a local game server, with the SDK set to play ads and a
 * first start time already stored. The tests drive SDKCenter.playAdvertContent and
 * closeAdvertContent, then read the results from views, from the border's stroke colour and from
 * the logs through Game. The clock moves only when the main looper idles, so each test decides
 * when the set-up's last millisecond and later delays pass.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qtt.gcenter.sdk.GCenterSDK;
import com.qtt.gcenter.sdk.impl.AdRewardVideoCallBackAdapter;
import com.sun.net.httpserver.HttpServer;

import gameserver.GameServer;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

/**
 * Ads as Lua asks for them, after a start that is not the first; its 1200 ms set-up is left to
 * each test.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private AppActivity mGame;
    private HttpServer mServer;

    @Before
    public void start() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("kxszp_start_data", 0)
                .edit().putString("firstStartTime", "2026/01/01").commit();
        mServer = GameServer.start("0");
        // The server binds any free port, and api.host carries that port.
        System.setProperty("api.host", "http://127.0.0.1:" + mServer.getAddress().getPort());
        GCenterSDK.getInstance().playAds = true;
        mGame = Game.start();
        // Idles 1199 of the 1200 ms, which leaves the last millisecond to each test's idleFor(1).
        idleFor(1199);
    }

    @After
    public void stop() {
        mServer.stop(0);
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The current ADHelper's containers are the last two in the content view: native, banner. */
    private ViewGroup container(int fromEnd) {
        ViewGroup content = mGame.findViewById(android.R.id.content);
        // fromEnd 1 is the last child, the banner, and fromEnd 2 is the native container.
        return (ViewGroup) content.getChildAt(content.getChildCount() - fromEnd);
    }

    private static int strokeColor(View view) {
        // The stroke colour is read by reflection from the background drawable's stroke paint.
        return ReflectionHelpers.<Paint>getField(view.getBackground(), "mStrokePaint").getColor();
    }

    @Test
    public void nativeAdShowsWithAChangingBorderUntilClosed() {
        idleFor(1);
        ViewGroup nativeAd = container(2);
        SDKCenter.playAdvertContent(0, "");
        // idleFor(0) runs only tasks that are already due, so the posted show happens without
        // moving the clock.
        idleFor(0);
        assertEquals(1, SDKCenter.nativeAdIsShowing());
        assertEquals(1, nativeAd.getChildCount());
        assertEquals(nativeAd.getLayoutParams().height, SDKCenter.nativeAdHeight());
        assertTrue(nativeAd.getPaddingLeft() > 0);
        int colour = strokeColor(nativeAd);
        // One 500 ms step of the colour timer.
        idleFor(500);
        assertNotEquals(colour, strokeColor(nativeAd));

        SDKCenter.closeAdvertContent(0);
        assertEquals(0, SDKCenter.nativeAdIsShowing());
        colour = strokeColor(nativeAd);
        // Two periods pass with no change, which shows that closing stopped the timer.
        idleFor(1000);
        assertEquals(colour, strokeColor(nativeAd));
    }

    @Test
    public void nativeAndBannerShareTheBottomAndEachShowNeedsItsHide() {
        idleFor(1);
        ViewGroup banner = container(1);
        SDKCenter.playAdvertContent(1, "");
        idleFor(0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, banner.getChildCount());

        SDKCenter.playAdvertContent(0, "");
        // Showing it twice means it needs two closes: the first still leaves it showing.
        SDKCenter.playAdvertContent(0, "");
        idleFor(0);
        // The banner is hidden while the native ad shows and comes back once the native ad has
        // closed.
        assertEquals(View.INVISIBLE, banner.getVisibility());
        SDKCenter.closeAdvertContent(0);
        assertEquals(1, SDKCenter.nativeAdIsShowing());
        SDKCenter.closeAdvertContent(0);
        assertEquals(0, SDKCenter.nativeAdIsShowing());
        assertEquals(View.VISIBLE, banner.getVisibility());

        SDKCenter.closeAdvertContent(1);
        assertEquals(View.INVISIBLE, banner.getVisibility());
    }

    @Test
    public void interstitialIsExposedAndFullScreenRewardsAtExposure() {
        idleFor(1);
        SDKCenter.playAdvertContent(2, "");
        // Type 4 rewards at exposure, so Lua hears coin without any close.
        SDKCenter.playAdvertContent(4, "coin");
        idleFor(0);
        assertTrue(Game.logged("BL-CSKZ", "Interstitial onADExposed"));
        assertEquals(Collections.singletonList("coin"), Game.told("SDKCenter_onRewardVideoAd"));
    }

    @Test
    public void rewardVideoTellsLuaTheRewardOnce() {
        idleFor(1);
        // With an empty third argument, the log still names the scene rewardvideo.
        SDKCenter.playAdvertContent(3, "gold", "");
        idleFor(0);
        assertTrue(Game.logged("GCenterSDK", "showRewardVideoAd rewardvideo"));
        assertEquals(Collections.singletonList("gold"), Game.told("SDKCenter_onRewardVideoAd"));
    }

    @Test
    public void rewardVideoClosedFirstSendsNoRewardThenTheTypeAndClosedFalseNothing() {
        idleFor(1);
        GCenterSDK sdk = GCenterSDK.getInstance();
        // With ads off the SDK only keeps the callback, so the test fires it in the order it
        // wants.
        sdk.playAds = false;
        SDKCenter.playAdvertContent(3, "gem", "scene7");
        AdRewardVideoCallBackAdapter video = (AdRewardVideoCallBackAdapter) sdk.lastAdCallBack;
        // Closed before the reward: Lua first gets NoReward, and the later onReward still sends
        // gem.
        video.onAdClose(true);
        video.onReward();
        assertTrue(Game.logged("GCenterSDK", "showRewardVideoAd scene7"));
        assertEquals(Arrays.asList("NoReward", "gem"), Game.told("SDKCenter_onRewardVideoAd"));

        SDKCenter.playAdvertContent(3, "gem");
        video = (AdRewardVideoCallBackAdapter) sdk.lastAdCallBack;
        // Closed with false: neither the close nor the reward reaches Lua, so the count stays at
        // 2.
        video.onAdClose(false);
        video.onReward();
        assertEquals(2, Game.told("SDKCenter_onRewardVideoAd").size());

        video.onAdLoadFailure("no fill");
        // The load failure's toast is posted to the main looper.
        idleFor(0);
        assertEquals("视频准备中，稍候再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startSplashHoldsALoginMadeMeanwhileUntilItHides() throws Exception {
        // Runs a single task, to stop while the start's splash is still up.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(SDKCenter.mIsShowingSplashAd);
        SDKCenter.loginByWeChat("1.0.0");
        assertFalse(Game.logged("BL-CSKZ", "loginByWeChat 2"));

        // await idles until Lua hears the login result, which comes only after the splash has
        // hidden.
        Game.await(Cocos2dxLuaJavaBridge.TAG, "SDKCenter_onWXLoginResult");
        assertFalse(SDKCenter.mIsShowingSplashAd);
        assertTrue(Game.logged("BL-CSKZ", "Splash hide"));
    }
}
