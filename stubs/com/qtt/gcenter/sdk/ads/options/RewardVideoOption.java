// Stand-in for the GCenter SDK's reward-video option (the SDK is not served).
package com.qtt.gcenter.sdk.ads.options;

public class RewardVideoOption {
    public String index;
    public int orientation;
}
