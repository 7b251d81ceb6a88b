// Stand-in for the GCenter SDK's ad option (the SDK is not served): the placement index ADHelper sets.
package com.qtt.gcenter.sdk.ads.options;

public class FeedAdOption {
    public String index;
}
