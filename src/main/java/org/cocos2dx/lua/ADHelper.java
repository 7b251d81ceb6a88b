/*
 * Shows ads for the Lua game layer through GCenterSDK. Native (feed) and banner ads render into
 * two FrameLayout containers pinned to the bottom of the activity content, while interstitial,
 * full-screen, reward-video and splash ads are shown by the SDK itself. initADObject must run
 * before showAdvert, because it creates the containers that the native and banner paths check for
 * null. showAdvert and hideAdvert dispatch on an integer ad type, and the SDK callbacks report
 * results to Lua through SDKCenter.callLuaFunction. Native and banner share the bottom area, so
 * showing one hides the other and flags it to be restored on hide.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.graphics.Point;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.qtt.gcenter.sdk.GCenterSDK;
import com.qtt.gcenter.sdk.ads.options.BannerAdOption;
import com.qtt.gcenter.sdk.ads.options.FeedAdOption;
import com.qtt.gcenter.sdk.ads.options.InterActionAdOption;
import com.qtt.gcenter.sdk.ads.options.RewardVideoOption;
import com.qtt.gcenter.sdk.impl.AdRewardVideoCallBackAdapter;
import com.qtt.gcenter.sdk.interfaces.IAdBannerCallBack;
import com.qtt.gcenter.sdk.interfaces.IAdDefaultCallBack;
import com.qtt.gcenter.sdk.interfaces.IAdInterActionCallBack;
import com.qtt.gcenter.sdk.interfaces.IGCViewStateListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields carry state from a show call to the SDK callbacks that arrive later, so a new request
 * resets the flags it depends on before calling the SDK.
 */
class ADHelper {

    /**
     * Each placement id is sent as the option index, and each show path returns early when its id
     * is empty. The reward-video and splash ids are non-empty, so their guards pass. The reward
     * video sends the scene id instead, as its index.
     */
    private static String mPlacementId_banner_all = "banner";
    private static String mPlacementId_native_all = "native";
    private static String mPlacementId_rewardvideo_all = "no use";
    private static String mPlacementId_splash_all = "no use";
    private static String mPlacementId_interstitial_all = "interstitial";
    private static String mPlacementId_FullScreen_all = "fullscreen";
    private int mNativeAdWidth;
    private int mNativeAdHeight;
    private Point mScreenPoint = null;
    private CustomNativeADRender mCustomNativeADRender = null;
    private ViewGroup mATNativeAdView = null;
    private ViewGroup mATBannerView = null;
    private Activity mActivity = null;
    private boolean mPlayingBanner = false;
    private boolean mBannerLoaded = false;
    private boolean mPlayingNative = false;
    private boolean mNativeLoaded = false;
    private boolean mPlayingInterstitial = false;
    private boolean mInterstitialLoaded = false;
    private boolean mPlayingFullScreen = false;
    private boolean mFullScreenLoaded = false;
    private boolean mRewardVideoLoaded = false;
    private boolean mPlayingRewardVideo = false;
    /**
     * The reward type from the last reward or full-screen request, echoed back to Lua when that ad
     * pays out.
     */
    private String mRewardType = "";
    private String mRewardSceneId = "";
    /**
     * Records which of onReward and onAdClose arrived first, because the Lua callback differs by
     * order. showAdvert resets both before each reward video.
     */
    private boolean mRewardOnReward = false;
    private boolean mRewardOnClosed = false;
    private int mRewardAdEcpm = 0;
    private boolean mPlayingNeiTui = false;
    private boolean mSplashIsShowing = false;
    /**
     * Count of outstanding show requests per container. hideAdvert hides a container only when its
     * count drops to 0.
     */
    private int mNativeShowTimes = 0;
    private int mBannerShowTimes = 0;
    /**
     * When true, native, banner, interstitial and splash requests are dropped, and reward and
     * full-screen requests report to Lua at once without an ad.
     */
    private boolean mSkipAd = false;
    /**
     * Set when showing one bottom container forced the other invisible, so the matching hide can
     * make it visible again.
     */
    private boolean mReviewNative = false;
    private boolean mReviewBanner = false;

    ADHelper(Activity activity) {
        mActivity = activity;
    }

    private int dip2px(float dipValue) {
        return SDKCenter.dip2px(dipValue);
    }


    /**
     * Resets the loaded flag and empties the container. The ad itself is requested later, in
     * showBannerAd.
     */
    private void loadBannerAd() {
        mBannerLoaded = false;
        if (mATBannerView == null)
            return;
        mATBannerView.removeAllViews();
    }

    private void loadFullScreenAd() {
        mFullScreenLoaded = false;
    }

    private void loadInterstitialAd() {
        mInterstitialLoaded = false;
    }

    /**
     * Besides clearing the container, this resets the renderer's border style so the next native
     * ad starts from a clean frame.
     */
    private void loadNativeAd() {
        mNativeLoaded = false;
        if (mATNativeAdView == null)
            return;
        mATNativeAdView.removeAllViews();
        if (mCustomNativeADRender != null) {
            mCustomNativeADRender.setBorderStyle();
        }
    }

    private void loadRewardVideoAd() {
        mRewardVideoLoaded = false;
    }

   void showAxAdvert(String byType) {
    }

    /**
     * A null sceneId becomes "", which makes showRewardVideoAd fall back to the "rewardvideo"
     * index. Types outside 0 to 6 fall through every branch and do nothing.
     */
    void showAdvert(int adType, String rewardType, String sceneId) {
        //adType 0: 信息流） 1: banner） 2: 插屏） 3: 视频） 4: 全屏广告） 5: 打开splash广告） 6: 内推广告)
        mRewardSceneId = "";
        if(sceneId != null)
            mRewardSceneId = sceneId;

        if(adType == 0) {
            if (mATNativeAdView == null || mSkipAd) {
                return;
            }

            // The counter rises before the visibility check, so repeated shows need as many hides.
            // For example, show, show, hide leaves the count at 1 and the ad visible, and a second
            // hide brings it to 0 and hides it.
            mNativeShowTimes++;
            //是否已经显示
            if(mATNativeAdView.getVisibility() == View.VISIBLE) {
                return;
            }

            //看有没有banner广告是显示的
            mReviewBanner = false;
            // Only a banner that is visible now is hidden and flagged, so hiding the native ad
            // later does not reveal a banner that was never up.
            if(mATBannerView != null && mATBannerView.getVisibility() == View.VISIBLE) {
                mATBannerView.setVisibility(View.INVISIBLE);
                mReviewBanner = true;
            }
            mPlayingNative = true;
            showNativeAd();
        }
        else if(1 == adType) {
            if (mATBannerView == null || mSkipAd) {
                return;
            }

            mBannerShowTimes++;
            //是否已经显示
            if(mATBannerView.getVisibility() == View.VISIBLE) {
                return;
            }

            //看有没有信息流广告是显示的
            mReviewNative = false;
            if(mATNativeAdView != null && mATNativeAdView.getVisibility() == View.VISIBLE) {
                mATNativeAdView.setVisibility(View.INVISIBLE);
                mReviewNative = true;
            }

            mPlayingBanner = true;
            showBannerAd();
        }
        else if(2 == adType) {
            if (mSkipAd) {
                return;
            }
            mPlayingInterstitial = true;
            showInterstitialAd();
        }
        else if(4 == adType) {
            // In skip mode the full-screen request reports to Lua through its own function name at
            // once. Otherwise the type is stored for onADExposed to report.
            if (mSkipAd) {
                SDKCenter.callLuaFunction("SDKCenter_onRewardFullScreenAd", rewardType);
                return;
            }
            mRewardType = rewardType;
            mPlayingFullScreen = false;
            showFullScreenAd();
        }
        else if(3 == adType) {
            if (mSkipAd) {
                SDKCenter.callLuaFunction("SDKCenter_onRewardVideoAd", rewardType);
                return;
            }
            // Clearing both flags before the show keeps order state from a previous video from
            // deciding this video's result.
            mRewardOnClosed = false;
            mRewardOnReward = false;
            mRewardType = rewardType;
            mPlayingRewardVideo = false;
            showRewardVideoAd();
        }
        else if(6 == adType) {
            loadNeiTuiGuangGao();
        }
        else if(5 == adType) {
            // Passing false means that closing this splash never starts the WeChat login.
            initSplashAdPlacement(false);
        }
    }

    void onPause() {
    }

    void onResume() {
    }

    /**
     * Worked example: on a screen 1080 px wide, if dip2px(20) yields 60, the ad width is 1020 and
     * the height is (int)(1020 / 1.68) = 607. The container is then 607 + 60 = 667 px tall.
     */
    void initADObject() {
        mScreenPoint = new Point();
        mActivity.getWindowManager().getDefaultDisplay().getSize(mScreenPoint);
        mNativeAdWidth = mScreenPoint.x - dip2px(20);
        mNativeAdHeight = (int)(mNativeAdWidth / 1.68f);

        if (!mPlacementId_native_all.isEmpty()) {
            mATNativeAdView = new FrameLayout(mActivity);
            mATNativeAdView.setVisibility(View.INVISIBLE);
            // The width is MATCH_PARENT, so getNativeAdWidth returns that constant (-1), not
            // pixels. The height is the ad height plus a 20 dp band.
            FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mNativeAdHeight + dip2px(20));
            lps.leftMargin = dip2px(0);
            lps.rightMargin = dip2px(0);
            lps.bottomMargin = dip2px(0);
            lps.gravity = Gravity.BOTTOM;
            mActivity.addContentView(mATNativeAdView, lps);

            // The renderer gets the container and the screen size. hideAdvert and the native
            // callbacks later start and stop its color timer.
            mCustomNativeADRender = new CustomNativeADRender(mATNativeAdView, mScreenPoint);
            mPlayingNative = false;
            loadNativeAd();
        }

        if (!mPlacementId_banner_all.isEmpty()) {
            mATBannerView = new FrameLayout(mActivity);
            mATBannerView.setVisibility(View.INVISIBLE);
            // The height 145 is passed as raw pixels, not through dip2px, so the banner band's
            // physical size varies with screen density.
            FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 145);
            lps.gravity = Gravity.BOTTOM | Gravity.CENTER;
            lps.bottomMargin = 0;
            mActivity.addContentView(mATBannerView, lps);

            mPlayingBanner = false;
            loadBannerAd();
        }

        if (!mPlacementId_interstitial_all.isEmpty()) {
            mPlayingInterstitial = false;
            loadInterstitialAd();
        }

        if (!mPlacementId_FullScreen_all.isEmpty()) {
            mPlayingFullScreen = false;
            loadFullScreenAd();
        }

        mPlayingRewardVideo = false;
        loadRewardVideoAd();
    }

    /**
     * Mirrors showAdvert for types 0 and 1 only. The counter is floored at 0, so extra hides
     * cannot drive it negative and block later shows.
     */
    void hideAdvert(int adType) {
        if (adType == 0) {
            mPlayingNative = false;
            mNativeShowTimes--;
            if (mNativeShowTimes < 0) {
                mNativeShowTimes = 0;
            }
            // Hides only when the last outstanding show is released. The color timer is stopped
            // here so it does not keep running on an invisible view.
            if (mATNativeAdView != null && mNativeShowTimes == 0) {
                mATNativeAdView.setVisibility(View.INVISIBLE);
                if(mCustomNativeADRender != null)
                {
                    mCustomNativeADRender.closeColorTimer();
                }

                if (!mNativeLoaded) {
                    loadNativeAd();
                }

                mReviewNative = false;
                // mReviewBanner is set only when mATBannerView was non-null, so this branch never
                // touches a null banner.
                if (mReviewBanner) {
                    mATBannerView.setVisibility(View.VISIBLE);
                }
            }
        }
        else if (1 == adType) {
            mPlayingBanner = false;
            mBannerShowTimes--;
            if (mBannerShowTimes < 0) {
                mBannerShowTimes = 0;
            }
            if (mATBannerView != null && mBannerShowTimes == 0) {
                mATBannerView.setVisibility(View.INVISIBLE);
                if (!mBannerLoaded) {
                    loadBannerAd();
                }

                mReviewBanner = false;
                if (mReviewNative) {
                    mATNativeAdView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    void onDestroy() {
    }

    int nativeAdIsShowing() {
        if (mATNativeAdView != null && mATNativeAdView.getVisibility() == View.VISIBLE) {
            return 1;
        }
        return 0;
    }

    int getNativeAdHeight() {
        if (mATNativeAdView != null) {
            // This returns the height set in initADObject: the ad height plus dip2px(20).
            return mATNativeAdView.getLayoutParams().height;
        }
        return 0;
    }

    int getNativeAdWidth() {
        if (mATNativeAdView != null) {
            return mATNativeAdView.getLayoutParams().width;
        }
        return 0;
    }

    private void showFullScreenAd() {
        if (mPlacementId_FullScreen_all.isEmpty()) {
            return;
        }

        // The full-screen ad goes through the same interaction-ad call as the interstitial; only
        // the index differs.
        InterActionAdOption interActionAdOption = new InterActionAdOption();
        interActionAdOption.index = mPlacementId_FullScreen_all;
        GCenterSDK.getInstance().showInteractionAd(mActivity, interActionAdOption, new IAdInterActionCallBack() {
            @Override
            public void onAdLoadStart() {
                Log.i("BL-CSKZ", "Fullscreen onAdLoadStart");
            }

            @Override
            public void onAdLoadSuccess() {
                Log.i("BL-CSKZ", "Fullscreen onAdLoadSuccess");
            }

            @Override
            public void onAdLoadFailure(String s) {
                Log.e("BL-CSKZ", "Fullscreen onAdLoadFailure: " + s);
            }

            @Override
            public void onAdFailed(String s) {
                Log.e("BL-CSKZ", "Fullscreen onAdFailed: " + s);
            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onADExposed() {
                Log.i("BL-CSKZ", "Fullscreen onADExposed");
                // The reward is reported at exposure through the reward-video Lua function, not on
                // close. mRewardType is then cleared, so a repeated exposure for the same show
                // would send "".
                SDKCenter.callLuaFunction("SDKCenter_onRewardVideoAd", mRewardType);
                mRewardType = "";
            }
        });
    }

    private void showInterstitialAd() {
        if (mPlacementId_interstitial_all.isEmpty()) {
            return;
        }

        InterActionAdOption interActionAdOption = new InterActionAdOption();
        interActionAdOption.index = mPlacementId_interstitial_all;
        GCenterSDK.getInstance().showInteractionAd(mActivity, interActionAdOption, new IAdInterActionCallBack() {
            @Override
            public void onAdLoadStart() {
                Log.i("BL-CSKZ", "Interstitial onAdLoadStart");
            }

            @Override
            public void onAdLoadSuccess() {
                Log.i("BL-CSKZ", "Interstitial onAdLoadSuccess");
            }

            @Override
            public void onAdLoadFailure(String s) {
                Log.e("BL-CSKZ", "Interstitial onAdLoadFailure: " + s);
            }

            @Override
            public void onAdFailed(String s) {
                Log.e("BL-CSKZ", "Interstitial onAdFailed: " + s);
            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onADExposed() {
                Log.i("BL-CSKZ", "Interstitial onADExposed");
            }
        });
    }

    private void showNativeAd() {
        if (mATNativeAdView == null || mPlacementId_native_all.isEmpty()) {
            return;
        }

        // The container is cleared and made visible before the SDK call, so the bottom area is
        // already reserved while the ad loads.
        mATNativeAdView.removeAllViews();
        mATNativeAdView.setVisibility(View.VISIBLE);
        FeedAdOption feedAdOption = new FeedAdOption();
        feedAdOption.index = mPlacementId_native_all;
        GCenterSDK.getInstance().showFeedAd(mATNativeAdView, feedAdOption, new IAdDefaultCallBack() {
            @Override
            public void onAdLoadStart() {
                Log.i("BL-CSKZ", "Native onAdLoadStart");
            }

            @Override
            public void onAdLoadSuccess() {
                Log.i("BL-CSKZ", "Native onAdLoadSuccess");
            }

            @Override
            public void onAdLoadFailure(String s) {
                Log.e("BL-CSKZ", "Native onAdLoadFailure: " + s);
            }

            @Override
            public void onAdFailed(String s) {
                Log.e("BL-CSKZ", "Native onAdFailed: " + s);
                // A failed native ad stops the color timer started on exposure, because the
                // container may stay visible with no ad in it.
                if(mCustomNativeADRender != null) {
                    mCustomNativeADRender.closeColorTimer();
                }
            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onADExposed() {
                Log.i("BL-CSKZ", "Native onADExposed");

                // Exposure can arrive after hideAdvert(0) has already cleared mPlayingNative.
                // Calling hideAdvert again hides the late ad, and the counter stays floored at 0.
                if (mPlayingNative) {
                    if(mCustomNativeADRender != null)
                    {
                        mCustomNativeADRender.startColorTimer();
                    }
                } else {
                    // 曝光时已不需要显示，立即隐藏
                    hideAdvert(0);
                }
            }

            @Override
            public void onAdEvent(int i) {

            }
        });
    }

    private void showBannerAd() {
        if (mATBannerView == null || mPlacementId_banner_all.isEmpty()) {
            return;
        }

        mATBannerView.removeAllViews();
        mATBannerView.setVisibility(View.VISIBLE);

        BannerAdOption bannerAdOption = new BannerAdOption();
        bannerAdOption.index = mPlacementId_banner_all;
        GCenterSDK.getInstance().showBannerAd(mATBannerView, bannerAdOption, new IAdBannerCallBack() {
            @Override
            public void onAdLoadStart() {
                Log.i("BL-CSKZ", "Banner onAdLoadStart");
            }

            @Override
            public void onAdLoadSuccess() {
                Log.i("BL-CSKZ", "Banner onAdLoadSuccess");
            }

            @Override
            public void onAdLoadFailure(String s) {
                Log.e("BL-CSKZ", "Banner onAdLoadFailure: " + s);
            }

            @Override
            public void onAdFailed(String s) {
                Log.e("BL-CSKZ", "Banner onAdFailed: " + s);
            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onADExposed() {
                Log.i("BL-CSKZ", "Banner onADExposed");
            }
        });
    }

    private void showRewardVideoAd() {
        if (mPlacementId_rewardvideo_all.isEmpty()) {
            return;
        }

        // 个性化奖励界面文本
        RewardVideoOption rewardVideoOption = new RewardVideoOption();
        // The scene id from showAdvert picks the placement, and an empty one falls back to
        // "rewardvideo". Orientation 1 is passed to the SDK unchanged.
        rewardVideoOption.index = (mRewardSceneId.isEmpty() ? "rewardvideo" : mRewardSceneId);
        rewardVideoOption.orientation = 1;
        Log.i("BL-CSKZ", "showRewardVideoAd: " + rewardVideoOption.index);

        // Builds the texts the SDK shows on the countdown and on the close-confirmation dialog.
        // The keys are the SDK's option names.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("countdown_award_des", "可领奖励");
            jsonObject.put("close_dialog_title", "任务提示");
            jsonObject.put("close_dialog_des", "观看完整广告可获得奖励");
            jsonObject.put("close_dialog_exit_des", "放弃奖励");
            jsonObject.put("close_dialog_continue_btn_des", "继续观看");
            jsonObject.put("countdown_wait_des", "即将获得奖励");
            jsonObject.put("countdown_success_des", "奖励已到账");
            jsonObject.put("countdown_repeat_des", "不能重复领取奖励");
            jsonObject.put("countdown_fail_des", "领取奖励失败");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GCenterSDK.getInstance().showRewardVideoAd(mActivity, rewardVideoOption, jsonObject, new AdRewardVideoCallBackAdapter() {
            @Override
            public void onAdLoadStart() {
                super.onAdLoadStart();
                Log.i("BL-CSKZ", "Reward onAdLoadStart");
            }

            @Override
            public void onAdLoadSuccess() {
                super.onAdLoadSuccess();
                Log.i("BL-CSKZ", "Reward onAdLoadSuccess");
            }

            @Override
            public void onAdLoadFailure(String s) {
                super.onAdLoadFailure(s);
                Log.e("BL-CSKZ", "Reward onAdLoadFailure: " + s);
                // A load failure shows a toast but calls nothing in Lua, so the game gets no
                // reward result for this request.
                SDKCenter.showInToast("视频准备中，稍候再试");
            }

            @Override
            public void onAdError(String s) {
                super.onAdError(s);
                Log.e("BL-CSKZ", "Reward onAdError: " + s);
                AppActivity.mPauseTimeMillis = 0;
            }

            @Override
            public void onAdShow() {
                super.onAdShow();
                Log.i("BL-CSKZ", "Reward onAdShow");
                // Math.random() is in [0, 1), so the stored value is an integer from 20 to 39.
                mRewardAdEcpm = (int) (Math.random() * 20 + 20);
            }

            @Override
            public void onAdClose(boolean b) {
                super.onAdClose(b);
                AppActivity.mPauseTimeMillis = 0;
                // Only a close with b true reports, and only once. If onReward already came, Lua
                // gets mRewardType; otherwise it gets "NoReward". A close with b false reports
                // nothing and leaves mRewardOnClosed false.
                if (b && !mRewardOnClosed) {
                    mRewardOnClosed = true;
                    String rewardType = "NoReward";
                    if (mRewardOnReward) {
                        rewardType = mRewardType;
                    }
                    Log.i("BL-CSKZ", "onRewardVideoClose reward: " + rewardType);
                    SDKCenter.callLuaFunction("SDKCenter_onRewardVideoAd", rewardType);
                }
            }

            @Override
            public void onAdComplete() {
                super.onAdComplete();
                AppActivity.mPauseTimeMillis = 0;
            }

            @Override
            public void onReward() {
                super.onReward();
                // If the close was reported first, Lua has already received "NoReward", and the
                // reward type is sent now as a second call. Otherwise the flag makes the later
                // onAdClose send the reward type.
                if (mRewardOnClosed) {
                    Log.i("BL-CSKZ", "Reward onReward: " + mRewardType);
                    SDKCenter.callLuaFunction("SDKCenter_onRewardVideoAd", mRewardType);
                } else {
                    mRewardOnReward = true;
                }
            }
        });
    }

    /**
     * Shows the SDK splash. bToLogin decides whether closing it starts the WeChat login.
     */
    void initSplashAdPlacement(final boolean bToLogin) {
        // 检查开屏广告
        if (mPlacementId_splash_all.isEmpty()) {
            return;
        }
        // mSplashIsShowing blocks a second splash until hide fires, because only hide clears it.
        if (mSplashIsShowing || mSkipAd) {
            return;
        }

        // SDKCenter.mIsShowingSplashAd mirrors the local flag for code outside this class, and the
        // hide callback clears both together.
        SDKCenter.mIsShowingSplashAd = true;
        mSplashIsShowing = true;
        GCenterSDK.getInstance().showSplashAd(mActivity, new IGCViewStateListener() {
            @Override
            public void show(View view, String s) {
                Log.i("BL-CSKZ", "Splash show");
            }

            @Override
            public void hide(View view, String s) {
                Log.i("BL-CSKZ", "Splash hide");
                mSplashIsShowing = false;
                SDKCenter.mIsShowingSplashAd = false;
                // Login runs only when a resource version is already known and the caller asked
                // for it.
                if (!SDKCenter.mResVersion.isEmpty() && bToLogin) {
                    SDKCenter.loginByWeChat(SDKCenter.mResVersion);
                }
            }
        });
    }

    void loadNeiTuiGuangGao() {
    }
}
