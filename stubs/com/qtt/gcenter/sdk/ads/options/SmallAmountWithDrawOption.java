// Stand-in for the GCenter SDK's withdraw-ad option (the SDK is not served).
package com.qtt.gcenter.sdk.ads.options;

public class SmallAmountWithDrawOption {
    public String index;
}
