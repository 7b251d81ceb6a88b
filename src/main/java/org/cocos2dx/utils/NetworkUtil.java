/*
 * Fetches a URL off the main thread and hands the body back to a Handler as a Message, so the
 * reply is handled on that handler's looper. Failures are logged under mTAG and replaced by a
 * fallback the caller passes in, so the handler gets one message per call whether or not the
 * request works.
 */
package org.cocos2dx.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkUtil {
    private static String mTAG = "BL-CSKZ";

    /**
     * GETs url on a new thread and sends handler the message what, whose data has "result": the
     * reply's body, or localMsg when the request fails.
     */
    public static void sendReqAPI(final Handler handler, final String url, final int what, final String localMsg) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This starts as the fallback and only a full read replaces it, so a failure
                // partway through still hands back localMsg.
                String result = localMsg;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    in.close();
                    conn.disconnect();
                    // The body is decoded as UTF-8 whatever the reply declares.
                    result = out.toString("UTF-8");
                } catch (Exception e) {
                    Log.e(mTAG, "sendReqAPI " + what + " failed: " + e);
                }
                // This runs after the try for both outcomes, and what lets one handler tell
                // several requests apart.
                Message msg = handler.obtainMessage(what);
                Bundle bundle = new Bundle();
                bundle.putString("result", result);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        }).start();
    }
}
