// Stand-in for the GCenter SDK's reward-video callback (the SDK is not served): does nothing
// until overridden.
package com.qtt.gcenter.sdk.impl;

public class AdRewardVideoCallBackAdapter {
    public void onAdLoadStart() {
    }

    public void onAdLoadSuccess() {
    }

    public void onAdLoadFailure(String s) {
    }

    public void onAdError(String s) {
    }

    public void onAdShow() {
    }

    public void onAdClose(boolean b) {
    }

    public void onAdComplete() {
    }

    public void onReward() {
    }
}
