// Stand-in for the GCenter SDK's download-open ad option (the SDK is not served).
package com.qtt.gcenter.sdk.ads.options;

public class DownloadOpenAdOption {
    public String index;
    public String titleTips;
}
