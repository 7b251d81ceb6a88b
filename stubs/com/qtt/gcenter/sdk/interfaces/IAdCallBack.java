// Stand-in for the GCenter SDK (not served): the callbacks that its feed, banner and interaction
// ads share.
package com.qtt.gcenter.sdk.interfaces;

public interface IAdCallBack {
    void onAdLoadStart();

    void onAdLoadSuccess();

    void onAdLoadFailure(String s);

    void onAdFailed(String s);

    void onAdClick();

    void onADExposed();
}
