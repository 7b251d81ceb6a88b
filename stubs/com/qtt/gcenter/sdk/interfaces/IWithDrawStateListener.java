// Stand-in for the GCenter SDK's withdraw-ad listener (the SDK is not served).
package com.qtt.gcenter.sdk.interfaces;

public interface IWithDrawStateListener {
    void onComplete();

    void onFail();
}
