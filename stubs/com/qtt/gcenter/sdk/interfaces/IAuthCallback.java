// Stand-in for the GCenter SDK's withdraw authorisation callback (the SDK is not served).
package com.qtt.gcenter.sdk.interfaces;

import java.util.HashMap;

public interface IAuthCallback {
    void success(int code, String message, HashMap<String, String> data);

    void failure(int code, String message);
}
