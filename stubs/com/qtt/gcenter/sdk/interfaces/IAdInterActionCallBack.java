// Stand-in for the GCenter SDK's interaction (interstitial, full screen) callback (not served).
package com.qtt.gcenter.sdk.interfaces;

public interface IAdInterActionCallBack extends IAdCallBack {
}
