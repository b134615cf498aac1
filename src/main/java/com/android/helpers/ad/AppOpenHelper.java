/*
 * Loads and shows app-open ads in two modes: a splash ad that reports to a callback, and a resume
 * ad shown when the app process returns to the foreground. The constructor registers the instance
 * for activity callbacks, which keep the activity passed to show(). It also registers it as a
 * process lifecycle observer, whose onStart triggers resume ads. requestAd either loads an ad or
 * passes a ready one to showAd for splash or showAdIfAvailable for resume; the load callback
 * stores the ad and its load time. Static flags shared by all instances track loading, showing,
 * pending and splash state.
 */
package com.android.helpers.ad;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import com.android.wegallery.App;

import java.util.Date;

import app.analytics.OfflineSignalStore;
import app.util.UiUtils;

import app.ads.AdConfigManager;
import app.ads.AdHelper;

public class AppOpenHelper implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * These static flags are shared by every instance and read by both show paths.
     */
    public static boolean adShowing = false;
    public static boolean adLoading = false;
    public static boolean adDismissed = false;
    public static boolean splashAd = false;
    public final App app;
    public Activity currentActivity;
    /**
     * Millisecond time of the last successful load; only isAdAvailable reads it.
     */
    public long loadTime = 0;
    /**
     * Once showCount reaches this value, 2 by default, requestAd returns without doing anything.
     */
    public static int maxShowCount = 2;
    public static boolean splashRequested = false;
    public static boolean resumeEnabled = false;
    public static boolean splashEnabled = false;
    /**
     * Set when an ad shows and cleared on dismissal, on a failure to show, or when splash mode
     * gives up; while it is set, onStart starts no resume ad.
     */
    public static boolean adPending = false;
    public static boolean adEnabled = false;
    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Splash-mode receiver of the outcome; it is set to null after each result is reported.
     */
    public AdManager.AdCallback callback = null;
    public int showCount = 0;

    public AppOpenHelper(App app) {
        this.app = app;
        app.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * If an ad is already loaded, splash mode shows it and resume mode hands it to
     * showAdIfAvailable. Otherwise a load starts, unless the cap is reached or the ad unit id is
     * blank.
     */
    public final void requestAd() {
        if (this.showCount >= maxShowCount) {
            return;
        }
        if (isAdAvailable()) {
            if (splashAd) {
                // In splash mode a ready ad is shown only once; later calls return, because
                // splashRequested stays set.
                if (!splashRequested) {
                    splashRequested = true;
                    showAd(this.callback);
                    return;
                }
                return;
            }
            showAdIfAvailable();
            return;
        }
        // onAdFailedToLoad clears adLoading and reports failure only in splash mode. onAdLoaded stores the ad with its
        // load time for the age check, and in splash mode shows it at once.
        this.loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public final void onAdFailedToLoad(LoadAdError loadAdError) {
                loadAdError.toString();
                AppOpenHelper.adLoading = false;
                if (AppOpenHelper.splashAd) {
                    AppOpenHelper.splashAd = false;
                    AdManager.AdCallback adCallback = AppOpenHelper.this.callback;
                    if (adCallback != null) {
                        adCallback.onAdSkipped();
                    }
                    AppOpenHelper.this.callback = null;
                }
            }

            @Override
            public final void onAdLoaded(AppOpenAd obj) {
                AppOpenHelper appOpenHelper = AppOpenHelper.this;
                appOpenHelper.appOpenAd = obj;
                appOpenHelper.loadTime = new Date().getTime();
                AppOpenHelper.adLoading = false;
                if (AppOpenHelper.splashAd) {
                    AppOpenHelper appOpenHelper2 = AppOpenHelper.this;
                    appOpenHelper2.showAd(appOpenHelper2.callback);
                }
            }
        };
        if (isAdAvailable()) {
            return;
        }
        String adId;
        // The ad unit id is read from stored prefs on every request, under a key that depends on
        // the mode.
        if (splashAd) {
            adId = AdConfigManager.getPrefString(this.app.getApplicationContext(), "Admob_Splash");
        } else {
            adId = AdConfigManager.getPrefString(this.app.getApplicationContext(), "Admob_Resume");
        }
        // If no id is configured, no load starts and adLoading stays false.
        if (UiUtils.isNullOrBlank(adId)) {
            return;
        }
        // This is set before the load so that showAdIfAvailable and showAd return instead of
        // starting a second load while this one runs.
        adLoading = true;
        AppOpenAd.load(this.app, adId, AdHelper.createAdRequest(), this.loadCallback);
    }

    // A loaded ad is only used within four hours of loading.
    public final boolean isAdAvailable() {
        return this.appOpenAd != null && new Date().getTime() - this.loadTime < 14400000;
    }

    /**
     * Resume path: shows the loaded ad, or asks requestAd for a new one when an ad is already
     * showing or none is usable, unless a load is running.
     */
    public final void showAdIfAvailable() {
        if (adShowing || !isAdAvailable()) {
            if (adLoading) {
                return;
            }
            requestAd();
        } else {
            FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                @Override
                public final void onAdDismissedFullScreenContent() {
                    AppOpenHelper.this.appOpenAd = null;
                    AppOpenHelper.adShowing = false;
                    AppOpenHelper.adPending = false;
                    // With maxShowCount 2, the first dismissal makes showCount 1 and loads the
                    // next ad. The second makes it 2, so nothing is loaded and requestAd returns
                    // early from then on.
                    AppOpenHelper.this.showCount++;
                    if (AppOpenHelper.this.showCount < AppOpenHelper.maxShowCount) {
                        AppOpenHelper.this.requestAd();
                    }
                }

                @Override
                public final void onAdFailedToShowFullScreenContent(AdError adError) {
                    AppOpenHelper.this.appOpenAd = null;
                    AppOpenHelper.adPending = false;
                }

                @Override
                public final void onAdShowedFullScreenContent() {
                    AppOpenHelper.adPending = true;
                    AppOpenHelper.adShowing = true;
                }
            };
            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                // currentActivity is null after the current activity is destroyed until another
                // starts or resumes.
                this.appOpenAd.show(this.currentActivity);
            }
            // The callback is attached even when the STARTED check fails and show() is skipped.
            this.appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        }
    }

    /**
     * Splash path: stores the callback, then shows the ready ad or waits for or starts a load.
     * Dismissal here reports onAdResult(false), a failure to show reports onAdSkipped, and neither
     * changes showCount.
     */
    public final void showAd(final AdManager.AdCallback adCallback) {
        this.callback = adCallback;
        isAdAvailable();
        if (!adShowing && isAdAvailable()) {
            FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                @Override
                public final void onAdDismissedFullScreenContent() {
                    AppOpenHelper.this.appOpenAd = null;
                    AppOpenHelper.adShowing = false;
                    AppOpenHelper.adPending = false;
                    AppOpenHelper.splashAd = false;
                    AppOpenHelper.adDismissed = true;
                    AdManager.AdCallback adCallback2 = adCallback;
                    if (adCallback2 != null) {
                        adCallback2.onAdResult(false);
                    }
                    AppOpenHelper.this.callback = null;
                }

                @Override
                public final void onAdFailedToShowFullScreenContent(AdError adError) {
                    AppOpenHelper.this.appOpenAd = null;
                    AppOpenHelper.splashAd = false;
                    AppOpenHelper.adPending = false;
                    AdManager.AdCallback adCallback2 = adCallback;
                    if (adCallback2 != null) {
                        adCallback2.onAdSkipped();
                    }
                    AppOpenHelper.this.callback = null;
                }

                @Override
                public final void onAdShowedFullScreenContent() {
                    AppOpenHelper.splashAd = false;
                    AppOpenHelper.adDismissed = true;
                    AppOpenHelper.adShowing = true;
                    AppOpenHelper.adPending = true;
                }
            };
            // ProcessLifecycleOwner reaches STARTED only while an activity of the app is started,
            // so show() is skipped while the app is in the background.
            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                this.appOpenAd.show(this.currentActivity);
            }
            this.appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        } else {
            // A load in flight will call showAd itself in splash mode (load callback onAdLoaded()).
            if (adLoading) {
                return;
            }
            // On the first miss in splash mode a load starts, and its onAdLoaded calls showAd
            // again if splashAd is still set.
            if (splashAd) {
                if (!splashRequested) {
                    requestAd();
                    splashRequested = true;
                } else {
                    // On a second miss, splash mode ends and the caller is told the ad was
                    // skipped.
                    splashAd = false;
                    adPending = false;
                    if (adCallback != null) {
                        adCallback.onAdSkipped();
                    }
                    this.callback = null;
                }
            }
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityDestroyed(Activity activity) {
        // Cleared only when the current activity is destroyed.
        if (this.currentActivity == activity) {
            this.currentActivity = null;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityPaused(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStarted(Activity activity) {
        // Tracks the latest started or resumed activity as the host passed to show().
        this.currentActivity = activity;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStopped(Activity activity) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (this.app != null && this.app.getApplicationContext() != null) {
            OfflineSignalStore.logItemEvent(this.app.getApplicationContext(), "AppOpen_onStart");
        }
        // A resume ad starts only if the network is up, resumeEnabled is set, no ad is pending and
        // splashAd is false. If splashAd is true, the inner check returns whether or not
        // splashEnabled is set.
        if (UiUtils.isNetworkAvailable(this.app, false) && resumeEnabled && !adPending) {
            if (!splashAd || splashEnabled) {
                boolean pending = adPending;
                if (splashAd || pending) {
                    return;
                }
                showAdIfAvailable();
            }
        }
    }
}
