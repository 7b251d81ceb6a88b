// Stand-in for the Tencent SDK's listener (not served): the members SDKCenter implements.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
