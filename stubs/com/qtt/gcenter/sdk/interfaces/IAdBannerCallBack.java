// Stand-in for the GCenter SDK's banner callback (the SDK is not served).
package com.qtt.gcenter.sdk.interfaces;

public interface IAdBannerCallBack extends IAdCallBack {
}
