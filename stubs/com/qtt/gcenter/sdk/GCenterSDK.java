// Stand-in for the GCenter SDK (ads, sign-in and withdraw; not served and not rebuilt). Each call
// answers on the main looper as the real SDK would: ads play at once in a real ad's order (feed
// and banner add a plain coloured view to their container), login and forceLogin hand the init
// callback a new ticket, ids are made when init ends, reports are logged. Withdraw calls refuse
// unless a test sets withdrawSucceeds. The last ad callback is kept, so that a test can set
// playAds false and call it in another order.
package com.qtt.gcenter.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.qtt.gcenter.sdk.ads.options.BannerAdOption;
import com.qtt.gcenter.sdk.ads.options.DownloadOpenAdOption;
import com.qtt.gcenter.sdk.ads.options.FeedAdOption;
import com.qtt.gcenter.sdk.ads.options.InterActionAdOption;
import com.qtt.gcenter.sdk.ads.options.RewardVideoOption;
import com.qtt.gcenter.sdk.ads.options.SmallAmountWithDrawOption;
import com.qtt.gcenter.sdk.entities.GCReportInfo;
import com.qtt.gcenter.sdk.impl.AdRewardVideoCallBackAdapter;
import com.qtt.gcenter.sdk.interfaces.IAdBannerCallBack;
import com.qtt.gcenter.sdk.interfaces.IAdCallBack;
import com.qtt.gcenter.sdk.interfaces.IAdDefaultCallBack;
import com.qtt.gcenter.sdk.interfaces.IAdInterActionCallBack;
import com.qtt.gcenter.sdk.interfaces.IAuthCallback;
import com.qtt.gcenter.sdk.interfaces.IGCCallBack;
import com.qtt.gcenter.sdk.interfaces.IGCViewStateListener;
import com.qtt.gcenter.sdk.interfaces.IWithDrawStateListener;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.UUID;

public class GCenterSDK {
    private static final String TAG = "GCenterSDK";
    private static GCenterSDK sInstance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private IGCCallBack mCallBack;
    private String mTUid = "", mTk = "", mAppId = "", mAccountId = "", mChannelId = "", mClientId = "";

    public boolean playAds = true;
    public Object lastAdCallBack;
    public boolean withdrawSucceeds = false;

    public static synchronized GCenterSDK getInstance() {
        if (sInstance == null) {
            sInstance = new GCenterSDK();
        }
        return sInstance;
    }

    public void init(Activity activity, final IGCCallBack callBack) {
        mCallBack = callBack;
        // No ids until init ends.
        mTUid = mTk = mAppId = mAccountId = mChannelId = mClientId = "";
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mTUid = newId();
                mTk = newId();
                mAppId = newId();
                mAccountId = newId();
                mChannelId = newId();
                mClientId = newId();
                callBack.initSuccess();
            }
        });
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public String getTUid() {
        return mTUid;
    }

    public String getTk() {
        return mTk;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getAccountId() {
        return mAccountId;
    }

    public String getChannelId() {
        return mChannelId;
    }

    public String getClientId() {
        return mClientId;
    }

    public void login() {
        Log.i(TAG, "login()");
        handTicket();
    }

    public void forceLogin(Activity activity, String type) {
        Log.i(TAG, "forceLogin(" + type + ")");
        handTicket();
    }

    private void handTicket() {
        final String ticket = newId();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "loginSuccess wechat " + ticket);
                mCallBack.loginSuccess("wechat", ticket);
            }
        });
    }

    public void reportInfo(GCReportInfo info) {
        Log.i(TAG, "reportInfo " + info);
    }

    public void setGameHotFixedVersion(String s, String version) {
        Log.i(TAG, "setGameHotFixedVersion " + version);
    }

    public void authWithdraw(Activity activity, int type, int value, IAuthCallback callback) {
        if (withdrawSucceeds) {
            callback.success(0, "ok", new HashMap<String, String>());
        } else {
            callback.failure(-1, "withdraw refused");
        }
    }

    public void showSmallAmountWithdrawAd(Activity activity, SmallAmountWithDrawOption option, IWithDrawStateListener listener) {
        Log.i(TAG, "showSmallAmountWithdrawAd " + option.index);
        withdrawAd(listener);
    }

    public void showDownloadOpenAd(Activity activity, DownloadOpenAdOption option, IWithDrawStateListener listener) {
        Log.i(TAG, "showDownloadOpenAd " + option.index + " " + option.titleTips);
        withdrawAd(listener);
    }

    private void withdrawAd(IWithDrawStateListener listener) {
        if (withdrawSucceeds) {
            listener.onComplete();
        } else {
            listener.onFail();
        }
    }

    public void showFeedAd(ViewGroup container, FeedAdOption option, IAdDefaultCallBack callBack) {
        playAd(container, Color.rgb(0x2e, 0x7d, 0x32), callBack);
    }

    public void showBannerAd(ViewGroup container, BannerAdOption option, IAdBannerCallBack callBack) {
        playAd(container, Color.rgb(0x15, 0x65, 0xc0), callBack);
    }

    public void showInteractionAd(Activity activity, InterActionAdOption option, IAdInterActionCallBack callBack) {
        playAd(null, 0, callBack);
    }

    private void playAd(final ViewGroup container, final int colour, final IAdCallBack callBack) {
        lastAdCallBack = callBack;
        if (!playAds) return;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (container != null) {
                    View ad = new View(container.getContext());
                    ad.setBackgroundColor(colour);
                    container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                callBack.onAdLoadStart();
                callBack.onAdLoadSuccess();
                callBack.onADExposed();
            }
        });
    }

    public void showRewardVideoAd(Activity activity, RewardVideoOption option, JSONObject texts, final AdRewardVideoCallBackAdapter callBack) {
        Log.i(TAG, "showRewardVideoAd " + option.index);
        lastAdCallBack = callBack;
        if (!playAds) return;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onAdLoadStart();
                callBack.onAdLoadSuccess();
                callBack.onAdShow();
                callBack.onAdComplete();
                callBack.onReward();
                callBack.onAdClose(true);
            }
        });
    }

    public void showSplashAd(Activity activity, final IGCViewStateListener listener) {
        lastAdCallBack = listener;
        if (!playAds) return;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.show(null, "splash");
                listener.hide(null, "splash");
            }
        });
    }
}
