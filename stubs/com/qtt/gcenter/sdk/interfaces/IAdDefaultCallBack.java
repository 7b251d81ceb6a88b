// Stand-in for the GCenter SDK's feed ad callback (the SDK is not served).
package com.qtt.gcenter.sdk.interfaces;

public interface IAdDefaultCallBack extends IAdCallBack {
    void onAdEvent(int i);
}
