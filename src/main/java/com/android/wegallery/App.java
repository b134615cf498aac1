/*
 * An Application subclass that holds process-wide flags and shared helpers in static fields.
 * onCreate records the running instance, switches the ads flag off and creates an
 * AppOpenPinManager with the application.
 */
package com.android.wegallery;

import android.app.Application;
import android.content.BroadcastReceiver;

import config.AdsSettings;

import com.android.helpers.AppOpenPinManager;

import app.ads.AdManager;
import app.draw.AppPreferences;
import app.ads.PrefsHelper;

public class App extends Application {
    public static boolean isPinLocked;
    public static App instance;
    public boolean isPinChecked = false;
    public static boolean isAdLoaded;
    public static AppPreferences database;
    public static boolean isFirstLaunch;
    public static String launchSource = "";
    public static boolean isDarkTheme;
    public static long lastPauseTime;
    public static int sessionCount;
    public AdManager adManager;
    public static PrefsHelper settings;
    public static boolean adLoadFailed;
    public BroadcastReceiver adReceiver;
    public boolean adReceiverRegistered;
    public BroadcastReceiver networkReceiver;
    public boolean isReceiverRegistered;

    public static App getInstance() {

        // Returns the instance stored by onCreate; the fallback only runs if this is called before
        // onCreate.
        if (instance == null) {
            instance = new App();
        }
        return instance;
    }

    public static AppPreferences getDatabase() {
        // Created once on first use with the application context and cached in the static field.
        if (database == null) {
            database = new AppPreferences(getInstance().getApplicationContext());
        }
        return database;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;
        // Set at each process start, so ads stay disabled whatever value the flag held before.
        AdsSettings.adsEnabled = false;
        new AppOpenPinManager(this);
    }
}
