/*
 * Runs login and money calls against a local game server. The first login is forced, and its
 * ticket goes to the server for an open id, which reaches Lua together with the tuid; later logins
 * are plain. Other tests cover a reply with no open id, NetworkUtil's fallback when the server is
 * down, gross profit sent only on code 0, withdraw held back until the SDK allows it, and the
 * report names that statNeoTracking maps to.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.qtt.gcenter.sdk.GCenterSDK;
import com.sun.net.httpserver.HttpServer;

import gameserver.GameServer;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.utils.NetworkUtil;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Sign-in through the GCenter stand-in and the game's server stand-in, withdraw and reports, after
 * a first start.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private HttpServer mServer;

    @Before
    public void start() throws Exception {
        // The argument is what the server answers for gross profit, as the last test reads back
        // 12.5.
        mServer = GameServer.start("12.5");
        System.setProperty("api.host", "http://127.0.0.1:" + mServer.getAddress().getPort());
        Game.start();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stop() {
        mServer.stop(0);
    }

    @Test
    public void firstLoginIsForcedAndTellsLuaTheServersOpenIdThenSavedDataTakesPlainLogin() throws Exception {
        SDKCenter.loginByWeChat("1.0.0");
        assertTrue(Game.logged("GCenterSDK", "reportInfo type=load_finish"));
        assertTrue(Game.logged("GCenterSDK", "forceLogin(force_wechat_login)"));
        // The ticket is read from the SDK's log line so that the expected open id can be built
        // from it.
        String ticket = Game.await("GCenterSDK", "loginSuccess wechat ").substring("loginSuccess wechat ".length());
        Game.await(Cocos2dxLuaJavaBridge.TAG, "SDKCenter_onWXLoginResult");
        JSONObject login = new JSONObject(Game.told("SDKCenter_onWXLoginResult").get(0));
        // The server's open id is openid_ followed by the ticket.
        assertEquals("openid_" + ticket, login.getString("openid"));
        assertEquals(GCenterSDK.getInstance().getTUid(), login.getString("tuid"));
        assertTrue(Game.logged("GCenterSDK", "reportInfo type=sdk_login_success"));

        // The log is cleared so that the second login's lines are checked on their own.
        ShadowLog.clear();
        SDKCenter.loginByWeChat("1.0.1");
        // Because the login data is now saved, the later login passes the hot-fix version and
        // calls plain login.
        assertTrue(Game.logged("GCenterSDK", "setGameHotFixedVersion 1.0.1"));
        assertTrue(Game.logged("GCenterSDK", "login()"));
        assertFalse(Game.logged("GCenterSDK", "forceLogin"));
        Game.await(Cocos2dxLuaJavaBridge.TAG, "SDKCenter_onWXLoginResult");
    }

    @Test
    public void replyWithoutOpenIdReachesLuaNowhere() throws Exception {
        // An empty ticket gets a reply with no open id: SDKCenter logs an exception and Lua hears
        // nothing.
        SDKCenter.checkTicketAndGenOpenId(GCenterSDK.getInstance().getAppId(), "wechat", "");
        Game.await("BL-CSKZ", "sdk checked exception");
        assertEquals(Collections.emptyList(), Game.told("SDKCenter_onWXLoginResult"));
    }

    @Test
    public void networkUtilHandsLocalMsgWhenTheServerCannotBeReached() throws Exception {
        // Stopping the server first makes the connection fail.
        mServer.stop(0);
        final List<String> results = new ArrayList<String>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                results.add(msg.what + " " + msg.getData().getString("result"));
            }
        };
        NetworkUtil.sendReqAPI(handler, System.getProperty("api.host") + "/x/open/user/ticket", 6, "offline");
        Game.await("BL-CSKZ", "sendReqAPI 6 failed");
        // The failure is logged on the worker thread before the message is sent, so one more idle
        // delivers it.
        shadowOf(Looper.getMainLooper()).idle();
        // The what value and the fallback arrive together in a single message.
        assertEquals(Collections.singletonList("6 offline"), results);
    }

    @Test
    public void grossProfitReachesLuaOnlyForCodeZero() throws Exception {
        // A new start: until the SDK's init ends there is no tuid, and the server answers code 1.
        Robolectric.buildActivity(AppActivity.class).create();
        // The reply carries code 1, so the log line appears but Lua hears nothing.
        SDKCenter.getGrossProfit();
        Game.await("BL-CSKZ", "GET_FUMAOLI: ");
        assertEquals(Collections.emptyList(), Game.told("SDKCenter_onGetGrossProfitResult"));

        // The second call, made after the looper has idled, gets code 0 and Lua hears 12.5.
        SDKCenter.getGrossProfit();
        Game.await(Cocos2dxLuaJavaBridge.TAG, "SDKCenter_onGetGrossProfitResult");
        assertEquals(Collections.singletonList("12.5"), Game.told("SDKCenter_onGetGrossProfitResult"));
    }

    @Test
    public void withdrawIsRefusedUntilTheSdkLetsItThrough() {
        // Before withdrawSucceeds is set, both calls fail, and Lua hears withdraw refused and
        // error.
        SDKCenter.authWithdraw(5);
        SDKCenter.showSmallAmountWithdrawAd(null);
        GCenterSDK.getInstance().withdrawSucceeds = true;
        SDKCenter.authWithdraw(5);
        SDKCenter.showSmallAmountWithdrawAd("open and play");
        assertEquals(Arrays.asList("withdraw refused", "ok"), Game.told("SDKCenter_onAuthWithdrawResult"));
        assertEquals(Arrays.asList("error", "ok"), Game.told("SDKCenter_onSmallAmountWithdrawResult"));
        assertTrue(Game.logged("GCenterSDK", "showDownloadOpenAd SmallAmountWithdraw open and play"));
    }

    @Test
    public void statNeoTrackingReportsWhatItsNamesMapTo() {
        ShadowLog.clear();
        // created_role maps to role_create and new_lv12 to role_upgrade with level 12, while an
        // unknown name reports nothing, so exactly two lines are logged.
        SDKCenter.statNeoTracking("created_role");
        SDKCenter.statNeoTracking("new_lv12");
        SDKCenter.statNeoTracking("no_such_event");
        assertTrue(Game.logged("GCenterSDK", "reportInfo type=role_create"));
        assertTrue(Game.logged("GCenterSDK", "reportInfo type=role_upgrade level=12"));
        assertEquals(2, ShadowLog.getLogsForTag("GCenterSDK").size());
    }
}
