/*
 * Sets up process-wide state at startup and exposes it through static fields. The static
 * initializer runs before any instance exists and wires a parser into CipherEngine.
 * attachBaseContext installs multidex before onCreate runs. onCreate publishes the instance, the
 * preferences and the settings store, and installs the crash handler in front of the previous
 * default handler. It also reads the channel metadata and the version name that getFullVersionName
 * combines. The vibrate and scanFiles helpers depend on fields that onCreate sets.
 */
package bin.mt.plus;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.multidex.MultiDex;

import unnamed.ApiRequest;
import unnamed.AppInitializer;
import unnamed.CipherEngine;
import unnamed.CrashHandler;
import unnamed.ErrorLogger;
import unnamed.FeatureBundleParser;
import unnamed.LocaleHelper;
import unnamed.PrefsStore;
import unnamed.SettingsStore;
import unnamed.Theme;

public class App extends Application {

    @SuppressLint("StaticFieldLeak")
    public final static CrashHandler exceptionHandler = CrashHandler.getInstance();
    private static String versionName;
    private static Vibrator vibrator;
    private static boolean isGooglePlay;

    static {
        // With the legacy merge sort, Arrays and Collections sorting tolerates comparators that
        // break the comparison contract instead of throwing IllegalArgumentException.
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        CipherEngine.parser = FeatureBundleParser.getInstance();
    }

    public static String getFullVersionName() {
        // Returns null if onCreate has not run yet or failed to read the package info.
        if (isGooglePlay) return versionName + "-PLAY";
        return versionName;
    }

    public static void vibrate(boolean longPress) {
        if (vibrator != null) {
            // The patterns are {delay, on, off, on} in milliseconds: a short press gives one 18 ms
            // pulse, and a long press adds a second pulse after 120 ms. A repeat index of -1 plays
            // the pattern once.
            long[] pattern = longPress ? new long[]{0, 18, 120, 18} : new long[]{0, 18};
            try {
                if (vibrator.hasVibrator())
                    vibrator.vibrate(pattern, -1);
                else vibrator = null;
            } catch (Throwable e) {
                vibrator = null;
                ErrorLogger.log(e);
            }
        }
    }

    public static void vibrateShort() {
        vibrate(false);
    }

    public static void scanFiles(String... files) {
        // Uses the static instance, so it needs onCreate to have run first.
        MediaScannerConnection.scanFile(instance, files, null, null);
    }

    public static boolean isGooglePlay() {
        return isGooglePlay;
    }

    public static App instance;
    public static SharedPreferences preferences;
    public static SettingsStore settings;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Secondary dex files must be installed here, before onCreate, so their classes can load.
        MultiDex.install(this);
    }

    public final VectorDrawableCompat loadDrawable(int id) {
        return VectorDrawableCompat.create(getResources(), id, null);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        App.instance = this;
        PrefsStore.application = this;
        vibrator = (Vibrator) getSystemService("vibrator");
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        PrefsStore.factory = settings = SettingsStore.open(this);
        if (settings.contains("bookmarks") || settings.contains("ftp_configs")) {
            settings.edit()
                    .putStringArray("bookmarks", settings.getStringArray("bookmarks"))
                    .putBytes("ftp_configs", settings.getBytes2("ftp_configs", null))
                    .apply();
            settings.edit()
                    .remove("bookmarks")
                    .remove("ftp_configs")
                    .apply();
        }
        LocaleHelper.currentLocale = getResources().getConfiguration().locale;
        CrashHandler handler = exceptionHandler;
        handler.context = getApplicationContext();
        // The previous default handler is saved before being replaced; swapping these two lines
        // would save this handler itself.
        CrashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(handler);
        Theme.updateIconAlpha();
        AppInitializer.init();
        ApiRequest.versionCode = 18042700;
        try {
            Bundle app =
                    getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
            // A missing metadata bundle or channel key throws here, and the exception is logged;
            // versionName then also stays null because it is read afterwards.
            isGooglePlay = app.getString("UMENG_CHANNEL").equalsIgnoreCase("Google");
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
