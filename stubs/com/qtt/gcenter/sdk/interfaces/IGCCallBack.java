// Stand-in for the GCenter SDK's init callback (the SDK is not served): init done, and a login's
// platform and ticket.
package com.qtt.gcenter.sdk.interfaces;

public interface IGCCallBack {
    void initSuccess();

    void loginSuccess(String platform, String ticket);
}
