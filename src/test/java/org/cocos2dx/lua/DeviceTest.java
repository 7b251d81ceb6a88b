/*
 * Exercises SDKCenter's device calls after a start: QR images read back with ZXing, unpacking the
 * OBB archive into a folder, a notification scheduled by alarm, handing an APK to the package
 * installer, and device facts such as the device code, language and package string. Each test
 * checks what Lua heard through Game, what the shadows of Android services recorded, or the files
 * left on disk.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Device calls as Lua makes them after the start.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
    private AppActivity mGame;

    @Before
    public void start() {
        mGame = Game.start();
        // Runs whatever the start posted before the tests call in.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String readQRCode(File png) throws Exception {
        BufferedImage image = ImageIO.read(png);
        // Reads ARGB ints in row order, the layout RGBLuminanceSource takes.
        int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        RGBLuminanceSource source = new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels);
        // HybridBinarizer turns luminance into black and white for the reader. decode throws when
        // it finds no code, which fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void qrCodeImageReadsBackWithAndWithoutLogo() throws Exception {
        File plain = new File(mGame.getCacheDir(), "plain.png");
        File withLogo = new File(mGame.getCacheDir(), "logo.png");
        assertTrue(SDKCenter.createQRCodeImage("https://example.com/invite?id=42", 300, 300, 0, plain.getPath()));
        // Argument 1 adds the logo, and reading it back shows that error correction still recovers
        // the text.
        assertTrue(SDKCenter.createQRCodeImage("https://example.com/invite?id=42", 300, 300, 1, withLogo.getPath()));
        assertEquals("https://example.com/invite?id=42", readQRCode(plain));
        assertEquals("https://example.com/invite?id=42", readQRCode(withLogo));
        // An empty string gives false.
        assertFalse(SDKCenter.createQRCodeImage("", 300, 300, 0, plain.getPath()));
    }

    private static void writeZip(File zip, String entry) throws Exception {
        // mkdirs creates the obb folder when it is missing.
        zip.getParentFile().mkdirs();
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        out.putNextEntry(new ZipEntry(entry));
        out.write("level data".getBytes("UTF-8"));
        // close finishes the entry and writes the zip's directory.
        out.close();
    }

    @Test
    public void unZipObbUnpacksTheObbAndRefusesEntriesOutsideTheFolder() throws Exception {
        File folder = new File(mGame.getFilesDir(), "res");
        File obb = new File(SDKCenter.getObbFilePath(mGame));
        assertTrue(obb.getPath().endsWith("/Android/obb/com.yx.kxszp.game/main.1.com.yx.kxszp.game.obb"));
        // No OBB file exists yet, and Lua hears 2.
        SDKCenter.unZipObb(folder.getPath());
        assertEquals(Collections.singletonList("2"), Game.told("SDKCenter_onFinishedDecomObb"));

        // Clearing the log makes await find this run's result and not the previous one.
        ShadowLog.clear();
        // The same path now holds a zip with one entry.
        writeZip(obb, "data/level1.txt");
        SDKCenter.unZipObb(folder.getPath());
        // The unpack reports asynchronously, so await polls until Lua hears 0.
        assertEquals("SDKCenter_onFinishedDecomObb(0)", Game.await(Cocos2dxLuaJavaBridge.TAG, "SDKCenter_onFinishedDecomObb"));
        assertTrue(new File(folder, "data/level1.txt").isFile());

        ShadowLog.clear();
        // An entry that climbs out with ../ leaves nothing outside the folder, and Lua hears 3.
        writeZip(obb, "../outside.txt");
        SDKCenter.unZipObb(folder.getPath());
        assertEquals("SDKCenter_onFinishedDecomObb(3)", Game.await(Cocos2dxLuaJavaBridge.TAG, "SDKCenter_onFinishedDecomObb"));
        assertFalse(new File(mGame.getFilesDir(), "outside.txt").exists());
    }

    @Test
    public void scheduledNotificationIsPostedWhenItsAlarmFires() {
        // The asserts below tie 3 to the notification number and 60 to a trigger about 60 s ahead.
        SDKCenter.addLocalNotification(7, "Energy full", "Come back and play", 3, 60);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) mGame.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // Leaves 5 s of slack for the time that passes between scheduling and this check.
        assertTrue(alarm.triggerAtTime - System.currentTimeMillis() > 55000);

        // Firing delivers the alarm's intent, and idling runs the work that posts the notification
        // and the toast.
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = shadowOf((NotificationManager) mGame.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(7);
        assertEquals("Energy full", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come back and play", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(3, notification.number);
        // Tapping the notification opens AppActivity.
        assertEquals(AppActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals("Come back and play", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void installOtherAppOpensTheInstallerWithAProviderUri() throws Exception {
        File apk = new File(Environment.getExternalStorageDirectory(), "recommend.apk");
        // An empty file is enough, since only its path is handed on.
        new FileOutputStream(apk).close();
        ComponentName installer = new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("content");
        filter.addDataType("application/vnd.android.package-archive");
        // Registers an installer activity that accepts content URIs of the APK type, so there is
        // one for the view intent to resolve to.
        shadowOf(mGame.getPackageManager()).addActivityIfNotPresent(installer);
        shadowOf(mGame.getPackageManager()).addIntentFilterForActivity(installer, filter);

        SDKCenter.installOtherApp(apk.getPath(), "recommend.apk");
        // SDKCenter's activity may be an earlier test's: it starts activities through its own
        // Instrumentation.
        Instrumentation instrumentation = ReflectionHelpers.getField(mGame, "mInstrumentation");
        Intent started = ReflectionHelpers.callInstanceMethod(shadowOf(instrumentation), "getNextStartedActivity");
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("content", started.getData().getScheme());
        // The APK is handed over as a content URI from the app's provider authority, not as a file
        // path.
        assertEquals("com.yx.kxszp.game.provider", started.getData().getAuthority());
    }

    @Test
    public void deviceFacts() {
        // A fixed ANDROID_ID lets the device code be compared across calls.
        Settings.Secure.putString(mGame.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        String deviceCode = SDKCenter.getDeviceCode();
        assertEquals(36, deviceCode.length());
        // Two calls give the same code for the same id.
        assertEquals(deviceCode, SDKCenter.getDeviceCode());

        // Taiwan gives tw and China gives cn, while other locales give their language code.
        Locale.setDefault(Locale.TAIWAN);
        assertEquals("tw", SDKCenter.getLocalLanguage());
        Locale.setDefault(Locale.CHINA);
        assertEquals("cn", SDKCenter.getLocalLanguage());
        Locale.setDefault(Locale.FRANCE);
        assertEquals("fr", SDKCenter.getLocalLanguage());

        // The package name and version code joined by an underscore.
        assertEquals("com.yx.kxszp.game_1", SDKCenter.getPackageNameAndCode());
    }
}
