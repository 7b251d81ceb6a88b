/*
 * Static bridge between the Cocos2d-x Lua scripts and Android, GCenterSDK and an ad helper:
 * callers use plain-typed static methods, and results go back to Lua through callLuaFunction,
 * which posts a named global Lua function and one string argument to the GL thread. init must run
 * first, because it stores the activity that most methods read, creates the MyHandler that
 * receives HTTP replies, records first-start data and builds the ADHelper. WeChat login flows from
 * loginByWeChat and checkTicketAndGenOpenId into MyHandler, which saves the login record in
 * SharedPreferences, tells Lua and reports to GCenterSDK.
 */
package org.cocos2dx.lua;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.Toast;

import com.qtt.gcenter.sdk.GCenterSDK;
import com.qtt.gcenter.sdk.ads.options.DownloadOpenAdOption;
import com.qtt.gcenter.sdk.ads.options.SmallAmountWithDrawOption;
import com.qtt.gcenter.sdk.entities.GCReportInfo;
import com.qtt.gcenter.sdk.interfaces.IAuthCallback;
import com.qtt.gcenter.sdk.interfaces.IWithDrawStateListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.yx.kxszp.game.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.utils.NetworkUtil;
import org.cocos2dx.utils.QRCodeUtil;
import org.cocos2dx.utils.Sign;
import org.json.JSONException;
import org.json.JSONObject;

public class SDKCenter {
    private static String mTAG = "BL-CSKZ";
    @SuppressLint("StaticFieldLeak")
    private static AppActivity s_activity;
    /**
     * Starts at 1 and becomes 0 only near the end of init. createAndPreloadAd refuses to run
     * unless it is 0, and auth sends its value to Lua as text.
     */
    private static int s_initResult = 1;
    /**
     * Makes init take effect once; auth also uses it to choose between answering Lua and showing a
     * toast.
     */
    private static boolean s_isInit = false;
    private static String s_name = "";
    private static String s_uid = "";
    private static String s_loginToken = "";
    private static String s_channelid = "0";
    private static String s_extrasParams = "";
    private static boolean mInitAxAd = false;
    @SuppressLint("StaticFieldLeak")
    private static ADHelper mADHelper = null;
    private static String mWXAccessToken = "";
    private static String mWXRefreshToken = "";
    private static String mWXOpenId = "";
    public static final String mWXAPP_ID = "";
    public static final String mWXSECRET = "";
    public static final String mNMADSDKApp_ID = "";
    public static final String mNMADSDKAppKey = "";
    /**
     * Profile fields sent in the login record. When empty, MyHandler fills them from the nickname
     * and headimgurl keys of the stored login JSON.
     */
    public static String mWXNickname = "";
    public static String mWXAvatar = "";
    /**
     * Outcome of unZipObb as text: 0 when extraction completes, 1 when the OBB path can't be
     * built, 2 when the file is missing, 3 when extraction throws. It is reported to Lua through
     * SDKCenter_onFinishedDecomObb.
     */
    private static String mObbCode;
    /**
     * Set by init: true on the first start, and also when the stored first-start date string
     * equals today's, so it stays true for the whole first calendar day.
     */
    public static boolean mIsNewAddDate = false;
    /**
     * True only when init found no stored first-start date. The delayed ad setup then skips
     * initSplashAdPlacement.
     */
    public static boolean mIsFirstStart = false;
    /**
     * Public flag set outside this class; while true, loginByWeChat records the version but
     * returns before any login step.
     */
    public static boolean mIsShowingSplashAd = false;
    /**
     * Public and assigned outside this class; createAndPreloadAd returns early while it is false,
     * so it must be true before init for the ad helper to exist.
     */
    public static boolean mAdSdkInited = false;
    /**
     * Copy of the stored WeChat login JSON, reloaded by each loginByWeChat. Empty means no earlier
     * login and leads to the forced login; MyHandler reads fallback profile fields from it.
     */
    public static String mHaveLoginData = "";
    public static int mRewardVideoAdNum = 0;
    public static int mFullscreenAdNum = 0;
    /**
     * Last non-empty version passed to loginByWeChat; it is handed to GCenterSDK as the hot-fix
     * version.
     */
    public static String mResVersion = "";
    public static final String mUMengChannel = "cinema";

    /**
     * Runs on the looper of the thread that called init, which creates it with the no-argument
     * Handler constructor. msg.what selects the request: 6 is the code checkTicketAndGenOpenId
     * sends and 7 the code getGrossProfit sends. Both cases read the reply's JSON text from the
     * Bundle key result.
     */
    private static class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Stays empty unless case 7 finds gross_profit, so the log line shows an empty value
            // for every other reply.
            String response_result = "";
            switch (msg.what) {
                case 6:{
                    // 获得openid
                    Bundle bundle = msg.getData();
                    try {
                        // A reply without data.open_id throws JSONException here, and the catch
                        // skips everything after it: nothing is saved, Lua gets no callback and
                        // nothing is reported.
                        JSONObject jsonObject = new JSONObject(bundle.getString("result"));
                        mWXOpenId = jsonObject.getJSONObject("data").getString("open_id");

                        // Only fields that are still empty are filled. For example, with the
                        // nickname already set, the avatar empty and stored JSON holding
                        // headimgurl, only the avatar is copied. A stored record without a key
                        // leaves that field empty.
                        if (mWXNickname.isEmpty() || mWXAvatar.isEmpty()) {
                            if (!mHaveLoginData.isEmpty()) {
                                JSONObject loginJObj = new JSONObject(mHaveLoginData);
                                if (mWXNickname.isEmpty()) {
                                    if (loginJObj.has("nickname")) {
                                        mWXNickname = loginJObj.getString("nickname");
                                    } else {
                                        mWXNickname = "";
                                    }
                                }
                                if (mWXAvatar.isEmpty()) {
                                    if (loginJObj.has("headimgurl")) {
                                        mWXAvatar = loginJObj.getString("headimgurl");
                                    }else {
                                        mWXAvatar = "";
                                    }
                                }
                            }
                        }

                        // The record joins the WeChat profile with GCenterSDK account identifiers;
                        // province, city and sex are always the string 0.
                        JSONObject sendJObj = new JSONObject();
                        sendJObj.put("openid", mWXOpenId);
                        sendJObj.put("nickname", mWXNickname);
                        sendJObj.put("headimgurl", mWXAvatar);
                        sendJObj.put("province", "0");
                        sendJObj.put("city", "0");
                        sendJObj.put("sex", "0");
                        sendJObj.put("tuid", GCenterSDK.getInstance().getTUid());
                        sendJObj.put("tk",GCenterSDK.getInstance().getTk());
                        sendJObj.put("appid", GCenterSDK.getInstance().getAppId());
                        sendJObj.put("accid", GCenterSDK.getInstance().getAccountId());
                        sendJObj.put("channid", GCenterSDK.getInstance().getChannelId());
                        sendJObj.put("clientid", GCenterSDK.getInstance().getClientId());

                        final String resultString = sendJObj.toString();
                        // Saved before Lua is told, so the next loginByWeChat finds non-empty data
                        // and calls GCenterSDK login instead of the forced WeChat login.
                        saveWxLoginData(resultString);

                        Log.i(mTAG,"sdk checked success:");
                        // 回调Lua方法通知登录成功
                        SDKCenter.callLuaFunction("SDKCenter_onWXLoginResult", resultString);

                        // Runs after the Lua callback has only been queued, so the SDK report goes
                        // out before Lua actually processes the login.
                        processAfterLogined(mWXOpenId, mWXNickname);
                    } catch (JSONException e) {
                        Log.e(mTAG,"sdk checked exception:" + e.toString());
                        e.printStackTrace();
                    }
                }
                break;
                case 7:{
                    // 获得返点
                    Bundle bundle = msg.getData();
                    try {
                        JSONObject jsonObject = new JSONObject(bundle.getString("result"));
                        // Only a reply with code 0 and a data.gross_profit key reaches Lua. The
                        // value is read as a string, so Lua gets the raw text. Any other code, or
                        // a missing key, only logs an empty result.
                        if (jsonObject.has("code")) {
                            int resultCode = jsonObject.getInt("code");
                            if (resultCode == 0) {
                                // A missing data object throws JSONException, which the catch
                                // below logs.
                                JSONObject dataJObj = jsonObject.getJSONObject("data");

                                if (dataJObj.has("gross_profit")) {
                                    response_result = dataJObj.getString("gross_profit");
                                    // 向lua回调返点数据
                                    SDKCenter.callLuaFunction("SDKCenter_onGetGrossProfitResult", response_result);
                                }
                            }
                        }

                        Log.i(mTAG,"GET_FUMAOLI: " + response_result);

                    } catch (JSONException e) {
                        Log.e(mTAG,"GET_FUMAOLI exception:" + e.toString());
                        e.printStackTrace();
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * Null until init, so checkTicketAndGenOpenId and getGrossProfit return without sending
     * anything before init.
     */
    private static MyHandler mHandler = null;

    // 返回是否可以显示退出对话框
    static boolean getChannelisShowExitDialog() {
        return true;
    }

    static int getSDKType() {
        return 2;
    }

    static void showPersonCenter() {
    }

    static void showLoginUI() {
    }

    static void showSplash() {
    }

    static void logout() {
    }

    /**
     * Starts no authentication. After init it only replays s_initResult (0 once init finished) to
     * SDKCenter_onInitEnd; before init it shows a toast.
     */
    static void auth() {
        if (s_isInit) {
            callLuaFunction("SDKCenter_onInitEnd", "" + s_initResult);
        } else {
            showInToast("SDK还未初始化");
        }
    }

    /**
     * Toasts have to be built on the UI thread, so this posts there and can be called from the GL
     * thread or from callbacks. Before init the message is dropped.
     */
    static void showInToast(final String msg) {
        if (s_activity != null) {
            s_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(s_activity, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Returns 1 only when the active network is Wi-Fi. Mobile data, any other type, and no
     * connection all give 0.
     */
    static int getNetType() {
        int netType = 0;
        ConnectivityManager connMgr = (ConnectivityManager) s_activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo == null) {
            return netType;
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = 1;
        }
        return netType;
    }

    /**
     * Adding 0.5 before the int cast rounds non-negative results to the nearest whole number. For
     * example, 100 px at density 3.0 gives 33.33 + 0.5, which truncates to 33.
     */
    static int px2dip(float pxValue) {
        final float scale = s_activity.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Same rounding in the other direction. For example, 10 dip at density 2.75 gives 27.5 + 0.5 =
     * 28.0, which becomes 28.
     */
    static int dip2px(float dip) {
        float scale = s_activity.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }

    private static Handler mMainHandler = null;
    private static final Object mMainHandlerLock = new Object();
    /**
     * Builds one Handler bound to the main looper on first use. The second null check inside the
     * lock stops a caller that waited on the lock from building another.
     */
    private static Handler getMainHandler() {
        if (mMainHandler == null) {
            synchronized (mMainHandlerLock) {
                if (mMainHandler == null) {
                    mMainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mMainHandler;
    }

    /**
     * Lua calls from Cocos2dxLuaJavaBridge belong on the GL thread, so every callback is posted
     * there instead of being called directly. fn names a global Lua function and code is its only
     * argument. Before init the call is dropped; an exception thrown by the Lua call is logged,
     * not rethrown.
     */
    static void callLuaFunction(final String fn, final String code) {
        if (null != s_activity) {
            s_activity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(fn, code);
                    }
                    catch (Exception e) {
                        Log.e(mTAG, "callLuaGlobalFunctionWithString ERROR:" + e.getMessage());
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    static String getChannelID() {
        return s_channelid;
    }

    static String getUserName() {
        return s_name;
    }

    static String getUId() {
        return s_uid;
    }

    static String getLoginToken() {
        return s_loginToken;
    }

    public static String getSDKTUid() {
        return GCenterSDK.getInstance().getTUid();
    }

    public static String getSDKTk() {
        return GCenterSDK.getInstance().getTk();
    }

    public static String getCashAppId() {
        return GCenterSDK.getInstance().getAppId();
    }

    /**
     * Passes the amount together with a fixed 20000 argument to GCenterSDK. Lua receives
     * SDKCenter_onAuthWithdrawResult with ok on success and the SDK's message on failure, so any
     * text other than ok means failure.
     */
    public static void authWithdraw(int value) {
        if (s_activity == null) return;
        GCenterSDK.getInstance().authWithdraw(s_activity, 20000, value, new IAuthCallback() {
            @Override
            public void failure(int code, String message) {
                SDKCenter.callLuaFunction("SDKCenter_onAuthWithdrawResult", message);
            }

            @Override
            public void success(int code, String message, HashMap<String, String> data) {
                SDKCenter.callLuaFunction("SDKCenter_onAuthWithdrawResult", "ok");
            }
        });
    }

    /**
     * The number becomes the uin of a QQ chat URI. When no app handles it, startActivity throws
     * and the catch shows a toast. Before init the exception is caught as well, but the toast is
     * skipped.
     */
    public static void openQQToChat(String qq){
        try {
            String url="mqqwpa://im/chat?chat_type=wpa&uin="+qq;
            s_activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
            showInToast("请检查是否安装QQ");
        }
    }

    //判断是否已安装某app
    public static int appIsInstalled(String packageName) {
        // A missing package throws NameNotFoundException, which leaves the result at 0, so 1 means
        // the package manager returned information for it.
        int result = 0;
        try {
            PackageInfo info = s_activity.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            if (info == null) {
                result = 0;
            } else {
                result = 1;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return result;

    }

    /**
     * Uses the long version code on API 28 and later and the int field below that. A package p at
     * version 120 gives p_120. If the lookup fails the version stays 0; before init the result is
     * empty.
     */
    public static String getPackageNameAndCode() {
        if (s_activity == null) return "";
        String packageName = s_activity.getPackageName();
        long versionCode = 0L;
        try {
            PackageInfo packageInfo = s_activity.getApplicationContext().getPackageManager().getPackageInfo(packageName, 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionCode = packageInfo.getLongVersionCode();
            } else {
                versionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(mTAG, e.getMessage());
        }
        return packageName + "_" + versionCode;
    }

    public static void copyToClipboard(final String strlink) {
        if (s_activity != null) {
            try {
                Log.d("cocos2dx", "copyToClipboard " + strlink);
                // The clipboard is set on the UI thread. The try only covers posting the task,
                // because the code inside run executes later, outside it.
                s_activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ClipboardManager clipboard = (ClipboardManager) s_activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setPrimaryClip(ClipData.newPlainText("Copied Text", strlink));
                    }
                });
            } catch (Exception e) {
                Log.d("cocos2dx", "copyToClipboard error");
                e.printStackTrace();
            }
        }
    }

    // 生成二维码图片，withLogo 不为0时在中间加上应用图标
    public static boolean createQRCodeImage(String content, int width, int height, int withLogo, String filePath) {
        Bitmap logo = null;
        if (withLogo != 0) {
            logo = BitmapFactory.decodeResource(s_activity.getResources(), R.drawable.icon);
        }
        return QRCodeUtil.createQRImage(content, width, height, logo, filePath);
    }

    /**
     * Returns the top safe inset of the display cutout in pixels. It gives 0 below API 28, before
     * init, while the decor view has no root insets, or when the screen has no cutout.
     */
    public static int getNotchHeight() {
        if (s_activity != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) { //android P
                Window window = s_activity.getWindow();
                WindowInsets windowInsets = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    windowInsets = window.getDecorView().getRootWindowInsets();
                }
                if (windowInsets != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                    if (displayCutout != null) {
                        return displayCutout.getSafeInsetTop();
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Turns the boolean mAdSdkInited into 1 or 0 for callers that expect an int.
     */
    public static int isSdkInitSuccess() {
        if (mAdSdkInited) {
            return 1;
        }else {
            return 0;
        }
    }

    public static int getNeedShowAdType() {
        return 11001;
    }

    public static int nativeAdHeight() {
        if (mADHelper != null) {
            return mADHelper.getNativeAdHeight();
        }
        return 0;
    }

    public static int nativeAdIsShowing() {
        if (mADHelper != null) {
            return mADHelper.nativeAdIsShowing();
        }
        return 0;
    }

    /**
     * Instance method, unlike the rest of the class, and it needs s_activity. It returns null when
     * the Wi-Fi service or its connection info is unavailable; otherwise it returns what the
     * platform reports.
     */
    public String getMacAddress(){
        String macSerial = null;
        WifiManager wifiMan = (WifiManager) s_activity.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);

        WifiInfo wifiInfo = null;
        if (wifiMan != null) {
            wifiInfo = wifiMan.getConnectionInfo();
        }

        if (wifiMan != null && !wifiMan.isWifiEnabled()) {
            // 必须先打开，才能获取到MAC地址
            wifiMan.setWifiEnabled(true);
            wifiMan.setWifiEnabled(false);
        }

        // 通过API获取硬件地址
        macSerial = wifiInfo == null ? null : wifiInfo.getMacAddress();

        return macSerial;
    }

    /**
     * 获得设备硬件地址
     */
    static String getMacAddress2() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }
                StringBuilder mac = new StringBuilder();
                for (byte b : macBytes) {
                    // For a negative byte, Formatter adds 256 before printing %X, so the byte 0xAB
                    // prints as AB and not as a sign-extended value. Each pair ends with a colon.
                    mac.append(String.format("%02X:", b));
                }
                // Removes the colon after the last pair, so bytes 0A and 1B end as 0A:1B.
                if (mac.length() > 0) {
                    mac.deleteCharAt(mac.length() - 1);
                }
                return mac.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }

    /**
     * 安装recommendapp
     */
    public static void installOtherApp(String assetPath, String apkName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File apkFile = new File(assetPath);
            if (!apkFile.exists()) {
                Log.d(mTAG, assetPath + " ApkFile not found!");
                return;
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // getUriForFile throws IllegalArgumentException when the path is outside the
            // provider's configured paths, so assetPath must lie under one of them.
            Uri uri = FileProvider.getUriForFile(s_activity.getApplicationContext(), s_activity.getPackageName() + ".provider", apkFile);
            intent.setDataAndType(uri,"application/vnd.android.package-archive");

            if (s_activity.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                s_activity.startActivity(intent);
            }
            return;
        }

        String shareDir = Environment.getExternalStorageDirectory()+"/" + s_activity.getPackageName() + "/";
        File file = new File(shareDir);
        if(!file.exists()) {
            // mkdir creates only the last level; its result is not checked, and a failure shows up
            // later as a copyFile failure.
            file.mkdir();
        }
        String newAssetPath = shareDir + "recommendapp.apk";
        // Every call overwrites the same destination name, so only one copied APK is kept.
        if(!copyFile(assetPath, newAssetPath)) {
            Log.d(mTAG, "copyFile Error!");
            return;
        }

        File apkFile = new File(newAssetPath);
        if (!apkFile.exists()) {
            Log.d(mTAG, assetPath + " ApkFile not found!");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromFile(apkFile);
        intent.setDataAndType(uri,"application/vnd.android.package-archive");

        if (s_activity.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
            s_activity.startActivity(intent);
        }
    }

    /**
     * 启动其它app
     */
    public static void startOtherApp(String packageName){
        if (s_activity == null) return;
        PackageManager packageManager = s_activity.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
        if(intent != null){
            s_activity.startActivity(intent);
        }
    }

    /**
     * Builds the standard expansion-file path <external
     * storage>/Android/obb/<package>/main.<versionCode>.<package>.obb; version 12 gives
     * main.12.<package>.obb. It returns null only when the package lookup fails.
     */
    public static String getObbFilePath(Context context) {
        String filePath = null;
        try {
            filePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/Android/obb/"
                    + context.getPackageName()
                    + File.separator
                    + "main."
                    + context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode
                    + "."
                    + context.getPackageName() + ".obb";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return filePath;
    }

    public static String getInstalledParams() {
        return "";
    }

    /**
     * Returns a UUID string that stays the same across calls because the first result is cached in
     * SharedPreferences. It is derived from ANDROID_ID by nameUUIDFromBytes, a type 3 name-based
     * UUID, so the same ANDROID_ID always yields the same value. For one specific ANDROID_ID value
     * it uses the telephony device ID, or a random UUID when that is null.
     */
    static String getDeviceCode() {
        Context applicationContext = s_activity.getApplicationContext();
        final SharedPreferences sp = applicationContext.getSharedPreferences("gank_device_id.xml", Context.MODE_PRIVATE);
        String uuid = sp.getString("gank_device_id", null);
        if (uuid == null) {
            final String androidId = Settings.Secure.getString(s_activity.getContentResolver(), Settings.Secure.ANDROID_ID);
            try {
                if (!"9774d56d682e549c".equals(androidId)) {
                    uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf-8")).toString();
                } else {
                    TelephonyManager telephonyManager = (TelephonyManager) s_activity.getSystemService(Context.TELEPHONY_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                            && s_activity.checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        // Returns empty without caching anything, so a later call made after the
                        // permission is granted computes and stores a value.
                        return "";
                    }
                    final String deviceId = telephonyManager.getDeviceId();
                    uuid = (deviceId != null ? UUID.nameUUIDFromBytes(deviceId.getBytes("utf-8")) : UUID.randomUUID()).toString();
                }
            } catch (UnsupportedEncodingException e) {
                // Every Java platform must support UTF-8, so this branch is not expected to run.
                throw new RuntimeException(e);
            }
            // apply writes in the background; the value is already in memory for the next read.
            sp.edit().putString("gank_device_id", uuid).apply();
        }
        return uuid;
    }

    /**
     * Only logs its arguments; no withdrawal work is done here.
     */
    public static void withdrawToWechat(String open_id, int amount) {
        // 补充收到提现消息后的处理逻辑
        Log.i(mTAG, "withdrawToWechat() " + open_id + "  " + amount);
    }

    /**
     * Overwrites the single login record under login_json in kxszp_login_data. loginByWeChat
     * treats any non-empty value there as an existing login. Before init it does nothing.
     */
    public static void saveWxLoginData(String jsonData) {
        if (s_activity == null) return;
        String kxszp_login_file_name="kxszp_login_data";
        String wx_json_key="login_json";
        SharedPreferences preferences = s_activity.getSharedPreferences(kxszp_login_file_name, Activity.MODE_PRIVATE);
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(wx_json_key, jsonData);
            editor.apply();
        }
    }

    /**
     * Clears the whole kxszp_login_data file, which removes both the WeChat and the visitor
     * records. Unlike its neighbours it dereferences s_activity without a check, so it needs init.
     */
    private static void clearLoginData() {
        String kxszp_login_file_name="kxszp_login_data";
        SharedPreferences preferences = s_activity.getSharedPreferences(kxszp_login_file_name, Activity.MODE_PRIVATE);
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.clear();
            editor.apply();
        }
    }

    /**
     * Returns empty both before init and when nothing is stored, so callers cannot tell the two
     * cases apart.
     */
    private static String getWxLoginData() {
        String result = "";
        if (s_activity == null) return result;

        String kxszp_login_file_name="kxszp_login_data";
        String wx_json_key="login_json";
        SharedPreferences preferences = s_activity.getSharedPreferences(kxszp_login_file_name, Activity.MODE_PRIVATE);
        if (preferences != null) {
            result = preferences.getString(wx_json_key, "");
        }
        return result;
    }

    /**
     * Same preferences file as the WeChat record but under its own key, so each record is saved
     * without touching the other.
     */
    private static void saveVisitorLoginData(String jsonData) {
        if (s_activity == null) return;
        String kxszp_login_file_name="kxszp_login_data";
        String visitor_json_key="visitor_json";
        SharedPreferences preferences = s_activity.getSharedPreferences(kxszp_login_file_name, Activity.MODE_PRIVATE);
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(visitor_json_key, jsonData);
            editor.apply();
        }
    }

    private static String getVisitorLoginData() {
        String result = "";
        if (s_activity == null) return result;

        String kxszp_login_file_name="kxszp_login_data";
        String visitor_json_key="visitor_json";
        SharedPreferences preferences = s_activity.getSharedPreferences(kxszp_login_file_name, Activity.MODE_PRIVATE);
        if (preferences != null) {
            result = preferences.getString(visitor_json_key, "");
        }
        return result;
    }

    // 用微信返回的ticket请求openid，结果在MyHandler中处理
    public static void checkTicketAndGenOpenId(String app_id,String platform,String ticket) {
        if (mHandler == null) { return ; }
        String localMsg = "";

        String _timestamp = Long.toString(new Date().getTime() / 1000);
        Map<String, String> map = new HashMap<String, String>();
        map.put("app_id", app_id);
        map.put("platform", platform);
        map.put("ticket", ticket);
        map.put("time", _timestamp);
        String _sign = Sign.sign(map);

        String apiString = System.getProperty("api.host", "https://api.iggrowth.cn") + "/x/open/user/ticket?" + "app_id=" + app_id + "&platform=" + platform +
                            "&ticket=" + ticket + "&time=" + _timestamp + "&sign=" + _sign;
        NetworkUtil.sendReqAPI(mHandler, apiString, 6, localMsg);
    }

    /**
     * Same signing scheme with the keys app_id, tuid and timestamp (not time). The map and the
     * query carry the same names and values. The reply comes back with code 7, and MyHandler
     * forwards gross_profit to Lua.
     */
    public static void getGrossProfit() {
        // 获取返利收益
        if (mHandler == null) { return ; }
        String localMsg = "";

        String _timestamp = Long.toString(new Date().getTime() / 1000);
        Map<String, String> map = new HashMap<String, String>();
        map.put("app_id", GCenterSDK.getInstance().getAppId());
        map.put("tuid", GCenterSDK.getInstance().getTUid());
        map.put("timestamp", _timestamp);
        String _sign = Sign.sign(map);

        String apiString = System.getProperty("api.host", "https://api.iggrowth.cn") + "/x/open/deviceinfo/query?" + "app_id=" + GCenterSDK.getInstance().getAppId() + "&tuid=" + GCenterSDK.getInstance().getTUid() +
                "&timestamp=" + _timestamp + "&sign=" + _sign;
        NetworkUtil.sendReqAPI(mHandler, apiString, 7, localMsg);
    }

    static void setUserInfo(String serverId,String serverName,String roleId,String roleName,String rolelevel,
                            String vipLevel,String realLevel,String gold,String gift, String powerValue,String guild,
                            String guildLevel,String diamond,String ext1,String ext2,String ext3,String ext4,
                            boolean newRole,String device_id,String roleCT,String register_channel,String register_type,String idfa)
    {
    }

    /**
     * Only stores extrasParams; no payment is started here.
     */
    static void payForProduct(String proId,String proName,String proDesc,String serverId,String roleId,
                              String roleName,String roleLvl,String vipLvl,String blncLvl,String gld,
                              int amount,float price,String currency,String extrasParams,String notifyURLString,String productID,String callbackInfo)
    {
        s_extrasParams = extrasParams;
    }

    /**拷贝文件*/
    private static boolean copyFile(String inPath, String outPath)
    {
        try
        {
            File inFile = new File(inPath);
            if(!inFile.exists())
            {
                Log.e(mTAG, "copyFile:  oldFile not exist.");
                return false;
            }
            else if (!inFile.isFile())
            {
                Log.e(mTAG, "copyFile:  oldFile not file.");
                return false;
            }
            else if(!inFile.canRead())
            {
                Log.e(mTAG, "copyFile:  oldFile cannot read.");
                return false;
            }

            try (FileInputStream fisFrom = new FileInputStream(inPath);
                 FileOutputStream fosTo = new FileOutputStream(outPath)) {
                byte bt[] = new byte[1024];
                int c;
                while ((c = fisFrom.read(bt)) != -1) {
                    fosTo.write(bt, 0, c);
                }
                fosTo.flush();
            }
            return true;

        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Chinese is split by country. zh with CN gives cn, and zh with any other country, including
     * none, gives tw. Every other language returns its own code, for example en.
     */
    public static String getLocalLanguage() {
        String country = Locale.getDefault().getCountry();
        String language = Locale.getDefault().getLanguage();
        if (language.compareTo("zh") == 0 && country.compareTo("CN") != 0) {
            return "tw";
        } else if (language.compareTo("zh") == 0) {
            return "cn";
        }
        return language;
    }

    /**
     * Returns before queuing anything when there is no activity or no helper. mADHelper is read
     * again inside run, so the task uses whatever helper exists when it executes on the UI thread.
     */
    public static void playAdvertContent(final int attype, final String rwtype, final String addiparam) {
        if (s_activity == null) { return; }
        if (mADHelper == null) { return; }
        if (s_activity != null) {
            s_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mADHelper.showAdvert(attype, rwtype, addiparam);
                }
            });
        }
    }
    /**
     * Overload for callers without an extra parameter; it passes an empty string as the third
     * argument of showAdvert.
     */
    public static void playAdvertContent(final int attype, final String rwtype) {
        if (s_activity == null) { return; }
        if (mADHelper == null) { return; }
        if (s_activity != null) {
            s_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mADHelper.showAdvert(attype, rwtype, "");
                }
            });
        }
    }

    public static void closeAdvertContent(final int attype) {
        if (s_activity == null) { return; }
        if (mADHelper == null) { return; }
        if (s_activity != null) {
            s_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mADHelper.hideAdvert(attype);
                }
            });
        }
    }

    /**
     * Runs only after init succeeded and while mAdSdkInited is true. init calls it; a later call
     * builds a new ADHelper that replaces the old one. new Handler() binds to the calling thread's
     * looper and throws on a thread without one. The object setup runs 1200 ms later, and the
     * splash placement is prepared there only when this isn't the first start.
     */
    public static void createAndPreloadAd() {
        if (s_initResult != 0) { return; }
        if (!mAdSdkInited) { return; }
        Log.i(mTAG, "createAndPreloadAd...");
        // 初始化广告插件配置
        mADHelper = new ADHelper(s_activity);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mADHelper.initADObject();
                if (!mIsFirstStart) {
                    mADHelper.initSplashAdPlacement(true);
                }
            }
        }, 1200);
    }

    /**
     * mkdirs creates every missing level. The name is returned unchanged whether or not creation
     * succeeded, so callers that need the folder must check for it themselves.
     */
    public static String createDirectoryIfNeeded(String name) {
        File dir = new File(name);
        if (dir != null) {
            if (!dir.exists() || !dir.isDirectory()) {
                dir.mkdirs();
            }
        }

        return name;
    }

    private static void doShareToQQ(Bundle param) {
    }

    public static void shareToQQ(String title, String content, String url, String imagePathString, int shareType) {
    }

    public static void sharePictureToQQ(String imagePathString, int shareType) {
    }

    public static void shareToWeChat(String title, String content, String linkUrl, int shareType) {
    }

    public static void sharePictureToWeChat(String imagePathString, String linkUrl, int shareType) {
    }

    /// bitmap 转换 字节
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 20, output);
        if (needRecycle) {
            bitmap.recycle();

        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static void showSmallAmountWithdrawAd(final String urlString) {
        if(s_activity == null) return;
        Log.i(mTAG, "showSmallAmountWithdrawAd");
        // null or fixed, in any case, shows the small-amount withdraw ad. Any other text is used
        // as the title tips of the download-open ad. Both report ok or error to
        // SDKCenter_onSmallAmountWithdrawResult.
        if (urlString == null || urlString.equalsIgnoreCase("fixed")) {
            SmallAmountWithDrawOption smallAmountWithDrawOption = new SmallAmountWithDrawOption();
            smallAmountWithDrawOption.index = "SmallAmountWithdraw";
            GCenterSDK.getInstance().showSmallAmountWithdrawAd(s_activity,smallAmountWithDrawOption,new IWithDrawStateListener() {

                @Override
                public void onComplete() {
                    Log.i(mTAG,"showSmallAmountWithdrawAd onComplete");
                    SDKCenter.callLuaFunction("SDKCenter_onSmallAmountWithdrawResult", "ok");
                }

                @Override
                public void onFail() {
                    Log.e(mTAG, "showSmallAmountWithdrawAd onFail");
                    SDKCenter.callLuaFunction("SDKCenter_onSmallAmountWithdrawResult", "error");
                }
            });
        } else {
            DownloadOpenAdOption downloadOpenAdOption = new DownloadOpenAdOption();
            downloadOpenAdOption.index = "SmallAmountWithdraw";
            downloadOpenAdOption.titleTips = urlString;
            GCenterSDK.getInstance().showDownloadOpenAd(s_activity,downloadOpenAdOption,new IWithDrawStateListener() {

                @Override
                public void onComplete() {
                    Log.i(mTAG,"showSmallAmountWithdrawAd onComplete");
                    SDKCenter.callLuaFunction("SDKCenter_onSmallAmountWithdrawResult", "ok");
                }

                @Override
                public void onFail() {
                    Log.e(mTAG, "showSmallAmountWithdrawAd onFail");
                    SDKCenter.callLuaFunction("SDKCenter_onSmallAmountWithdrawResult", "error");
                }
            });
        }
    }

    /**
     * The version is stored even while a splash ad is showing, so a later call with an empty
     * version still has it. It is only passed to GCenterSDK once the splash check is passed and a
     * non-empty version was given in this call.
     */
    public static void loginByWeChat(String version) {
        Log.i(mTAG,"loginByWeChat 1");
        if (version != null && !version.isEmpty()) {
            mResVersion = version;
        }
        if (mIsShowingSplashAd) { return; }
        Log.i(mTAG,"loginByWeChat 2");
        if (version != null && !version.isEmpty()) {
            GCenterSDK.getInstance().setGameHotFixedVersion("",mResVersion);
        }


        // Stored login data leads to the plain GCenterSDK login. Without it, load_finish is
        // reported and the forced WeChat login is started on the UI thread.
        mHaveLoginData = getWxLoginData();
        boolean needRequestAuth = mHaveLoginData.isEmpty();
        if (!needRequestAuth) {
            GCenterSDK.getInstance().login();
        }else {
            Log.i(mTAG,"loginByWeChat 3");
            GCReportInfo reportInfo = new GCReportInfo.Builder()
                    .setInfoType("load_finish")
                    .build();
            GCenterSDK.getInstance().reportInfo(reportInfo);
            // 强制登录
            s_activity.runOnUiThread(new Runnable() {
                public void run() {
                    GCenterSDK.getInstance().forceLogin(s_activity,"force_wechat_login");}
            });
        }
    }

    private static IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {

        }
        @Override
        public void onComplete(Object response) {

        }
        @Override
        public void onError(UiError e) {

        }
    };

    /**
     * The length is in milliseconds; 0 selects 500 ms, and any other value, negative ones
     * included, is passed through unchanged.
     */
    public static void mobilePhoneShaking(int timeLen) {
        if (s_activity != null) {
            Vibrator v = (Vibrator) s_activity.getSystemService(Context.VIBRATOR_SERVICE);
            int tLen;
            if (timeLen == 0) {
                tLen = 500;
            } else {
                tLen = timeLen;
            }
            v.vibrate(tLen);
        }
    }

    public static void showLetoRecommendFloat(int screenWidth, int screenHeight) {
    }

    /**
     * In delaySeconds AlarmBroadCastReceiver posts the notification. The id is the request code,
     * so a later call with the same id replaces this alarm and its extras.
     */
    public static void addLocalNotification(int id, String title, String content, int badgeNumber, int delaySeconds) {
        if (s_activity == null) return;
        Intent intent = new Intent(s_activity, AlarmBroadCastReceiver.class);
        intent.putExtra("ID", id);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("badgeNumber", badgeNumber);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(s_activity, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) s_activity.getSystemService(Context.ALARM_SERVICE);
        // The delay is multiplied as a long: 3,000,000 s becomes 3,000,000,000 ms, which would not
        // fit in an int. RTC_WAKEUP also fires while the device sleeps.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delaySeconds * 1000L, pendingIntent);
    }

    /**
     * The first three names must match exactly, ignoring case; the last two are matched by prefix
     * after lowercasing. Unknown names are ignored, and a null name throws NullPointerException.
     */
    public static void statNeoTracking(String eventName) {
        if (eventName.equalsIgnoreCase("created_role")) {
            GCReportInfo reportInfo = new GCReportInfo.Builder()
                    .setInfoType("role_create")
                    .build();
            GCenterSDK.getInstance().reportInfo(reportInfo);
        } else if (eventName.equalsIgnoreCase("role_login")) {
            GCReportInfo reportInfo = new GCReportInfo.Builder()
                    .setInfoType("role_login")
                    .build();
            GCenterSDK.getInstance().reportInfo(reportInfo);
        } else if (eventName.equalsIgnoreCase("role_loaded")) {
            GCReportInfo reportInfo = new GCReportInfo.Builder()
                    .setInfoType("role_loaded")
                    .build();
            GCenterSDK.getInstance().reportInfo(reportInfo);
        } else if (eventName.toLowerCase().startsWith("new_lv")) {
            // "new_lv" 后面是等级
            String level = eventName.substring(6);
            GCReportInfo reportInfo = new GCReportInfo.Builder()
                    .setInfoType("role_upgrade")
                    .setRoleLevel(level)
                    .build();
            GCenterSDK.getInstance().reportInfo(reportInfo);
        } else if (eventName.toLowerCase().startsWith("load_finish")) {
            GCReportInfo reportInfo = new GCReportInfo.Builder()
                    .setInfoType("load_finish")
                    .build();
            GCenterSDK.getInstance().reportInfo(reportInfo);
        }
    }

    public static void statTrackingIORegister(int type, String value) {
    }

    public static void statUMengEvent(String eventId, String value) {
    }

    public static void statUMengPageView(String pageName, int type) {
    }

    /**
     * Lifecycle calls are forwarded only once the helper exists; before createAndPreloadAd has run
     * they have no effect.
     */
    public static void onPause() {
        if (null != mADHelper) {
            mADHelper.onPause();
        }
    }

    public static void onResume() {
        if (null != mADHelper) {
            mADHelper.onResume();
        }
    }

    public static void onDestroy() {
        if (null != mADHelper) {
            mADHelper.onDestroy();
        }
    }

    private static void getInstallParams() {
    }

    /**
     * Writes into the app's external files folder share_image, created with mkdir, and overwrites
     * an existing file of the same name. The returned path is built from the same folder string
     * used for writing.
     */
    private static String saveToSDCard(byte[] data, String filename) throws IOException {
        String folder = s_activity.getExternalFilesDir(null) + "/share_image/";
        File dir = new File(folder);
        if (!dir.exists()) {
            dir.mkdir();
        }
        File file = new File(dir, filename);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return folder + filename;
    }

    /**
     * Canonical paths resolve .. segments and symbolic links, so an entry that resolves outside
     * descDir is rejected. The separator suffix stops a sibling such as /data/out2 from counting
     * as inside /data/out.
     */
    private static void checkInsideDir(File target, String descDir) throws IOException {
        String basePath = new File(descDir).getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        if (!targetPath.equals(basePath) && !targetPath.startsWith(basePath + File.separator)) {
            throw new IOException("Zip entry is outside of the target dir: " + target.getPath());
        }
    }

    /**
     * Each entry is checked before anything is created for it. The first failing check aborts the
     * whole extraction with IOException and leaves files already written in place.
     */
    private static void unZip(File zipFile, String descDir) throws IOException {
        createDirectoryIfNeeded(descDir);
        ZipEntry entry;
        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile))) {
            while ((entry = zis.getNextEntry()) != null) {
                //获取zip文件里的每一个文件的名字
                String zipFileName = entry.getName();
                //判断是否是文件夹
                if (entry.isDirectory()) {
                    //要创建的文件夹的名字
                    String file_name = zipFileName.substring(0, zipFileName.length() - 1);
                    File folder = new File(descDir + File.separator + file_name);
                    checkInsideDir(folder, descDir);
                    folder.mkdirs();    //创建文件夹
                } else {    //创建文件的流程
                    File file = new File(descDir + File.separator + zipFileName);
                    checkInsideDir(file, descDir);
                    // Creates the parent first because an archive can list a file without a
                    // separate entry for its folder.
                    createDirectoryIfNeeded(file.getParent());
                    file.createNewFile();
                    try (FileOutputStream fos = new FileOutputStream(file)) {
                        int len;
                        byte[] buffer = new byte[1024];
                        // zis.read reads only the current entry and returns -1 at its end, so the
                        // loop stops at the entry boundary.
                        while ((len = zis.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                            fos.flush();
                        }
                    }
                }
            }
        }
    }

    /**
     * Reports to SDKCenter_onFinishedDecomObb once per call: straight away on the GL thread for
     * codes 1 and 2, or from a background thread after extraction with 0 or 3. It needs init
     * because it uses s_activity without a check.
     */
    public static void unZipObb(String targetFolder) {
        mObbCode = "0";
        String filePath = getObbFilePath(s_activity);
        if (filePath == null) {
            mObbCode = "1";
        } else {
            File originFile = new File(filePath);
            if (!originFile.exists()) {
                mObbCode = "2";
            } else {
                final File outputFolder = new File(targetFolder);
                if (!outputFolder.exists()) {
                    outputFolder.mkdirs();
                }
                // Extraction runs on its own thread, so the caller returns before the archive is
                // unpacked; Lua learns the result only through the callback.
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            unZip(originFile, outputFolder.getAbsolutePath());
                        } catch (IOException e) {
                            mObbCode = "3";
                            e.printStackTrace();
                        }
                        s_activity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(
                                        "SDKCenter_onFinishedDecomObb",mObbCode);
                            }
                        });
                    }
                });
                t.start();
                // Returns so the immediate report below runs only for the early failure codes.
                return;
            }
        }
        // Copies the code into a final local, because the Runnable needs one and mObbCode is a
        // shared static that a later call may reset.
        final String retCode = mObbCode;
        s_activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(
                        "SDKCenter_onFinishedDecomObb",retCode);
            }
        });
    }

    /**
     * Only the first call has an effect; later calls keep the first activity. The order matters:
     * mHandler exists before any request can run, and s_initResult is set to 0 before
     * createAndPreloadAd checks it.
     */
    static void init(AppActivity activity)
    {
        if(!s_isInit) {
            s_activity = activity;
            s_isInit = true;

            s_initResult = 1;
            mHandler = new MyHandler();
            Date date = new Date(System.currentTimeMillis());
            // Dates are compared as yyyy/MM/dd strings in the default locale. The first start
            // stores today's string, and any later day leaves mIsNewAddDate false.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
            String currentDate = formatter.format(date);
            SharedPreferences preferences = s_activity.getSharedPreferences("kxszp_start_data", Activity.MODE_PRIVATE);
            if (preferences != null) {
                String lastTime = preferences.getString("firstStartTime", "");
                if (lastTime.isEmpty()) {
                    mIsFirstStart = true;
                    mIsNewAddDate = true;

                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("firstStartTime", currentDate);
                    editor.apply();
                }else {
                    if (currentDate.equalsIgnoreCase(lastTime)) { mIsNewAddDate = true; }
                }
            }
            s_initResult = 0;
            Log.i(mTAG, "SDKCenter init success");
            createAndPreloadAd();
        }
    }

    /**
     * System.exit ends the process right after finish is requested.
     */
    static void exit() {
        s_activity.finish();
        System.exit(0);
    }

    /**
     * Reports sdk_login_success to GCenterSDK with the openid and nickname that MyHandler
     * assembled.
     */
    private static void processAfterLogined(String openId, String userName) {
        Log.i(mTAG, "processing after login...");

        //账号登录 上报 (sdk_login_success)
        final GCReportInfo reportInfo = new GCReportInfo.Builder()
                .setInfoType("sdk_login_success")
                .setOpenId(openId)
                .setRoleName(userName)
                .build();
        GCenterSDK.getInstance().reportInfo(reportInfo);
    }
}
