/*
 * Runs one interstitial ad at a time through static state shared by every method. Callers enter
 * through requestAdIfAllowed, requestAd or checkSessionCounter, which store the callback, unit id,
 * context and screen in shared fields, then show a cached ad, start a load or end the flow.
 * loadInterstitial calls InterstitialAd.load with adLoadCallback, whose onAdLoaded caches the ad
 * and calls showInterstitial when pendingShow is set. finishAdFlow hides the progress dialog,
 * clears loadInProgress and pendingShow, calls onAdClosed and releases busy. The busy flag keeps
 * requestAdIfAllowed from starting overlapping flows, and isAdReady drops a cached ad loaded four
 * or more hours earlier.
 */
package com.android.helpers.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.analytics.OfflineSignalStore;
import app.ads.AdConfigManager;
import app.ads.AdHelper;
import app.ads.PrefsHelper;
import app.util.UiUtils;

import com.android.helpers.model.Plans;
import com.android.wegallery.App;
import com.android.wegallery.MainActivity;

import java.util.Date;
import java.util.Objects;

public final class AdManager {
    public static String adUnitId = "";

    public static Context adContext;
    public static AdCallback adCallback;
    public static InterstitialAd interstitialAd;
    public static boolean firstLoad = true;
    /**
     * True while a flow started by requestAdIfAllowed is running; a second call made while it is
     * set ends at once through finishAdFlow.
     */
    public static boolean busy;
    /**
     * Set just before InterstitialAd.load and cleared by either load callback or by finishAdFlow;
     * while set, loadInterstitial will not request another ad.
     */
    public static boolean loadInProgress;
    public static String screenName = "";
    /**
     * Stamped at the start of requestAdIfAllowed and read by showInterstitial when timing the
     * show.
     */
    public static long sessionStartTime;
    public static long lastShowTime;
    /**
     * Zero until the first ad loads; isAdReady treats zero or less as a fresh ad.
     */
    public static long lastLoadTime;
    public static Handler uiHandler;
    /**
     * Whether the current caller is waiting to see the ad: onAdLoaded shows it when set, and
     * onAdFailedToLoad ends the flow only when set.
     */
    public static boolean pendingShow;
    /**
     * Bounds of the five-second bucket last computed for the dialog-time log event.
     */
    public static int bucketStart;
    public static int bucketEnd;
    public static boolean loadRequested;
    public static boolean adShowing;
    public static String screenTag = "";
    /**
     * Overwritten by readOtherAdTime whenever a plan has preloading on.
     */
    public static int preloadAdTime = 10;
    /**
     * Minutes since the last ad was seen before checkSessionCounter resets the session ad count;
     * zero or less turns the reset off.
     */
    public static int refreshMinutes = 10;
    /**
     * Makes the four-hour expiry event log at most once per process.
     */
    public static boolean expiryLogged;
    public static String fallbackScreen = "";
    public static String adTag = "";
    public static String lastAdTag = "";
    /** Set once the no-ads offer has been shown, so it is offered at most once per process. */
    public static boolean pendingFlag;

    public interface AdCallback {
        void onAdResult(boolean status);

        void onAdClosed();

        void onAdSkipped();
    }

    /**
     * Returns true only for a cached ad whose load time is unset or less than four hours old. An
     * older ad is discarded, so callers go on to load a new one. Example: an ad loaded five hours
     * ago is 18,000,000 ms old, which is not under 14,400,000, so interstitialAd becomes null and
     * the result is false.
     */
    public static boolean isAdReady() {
        if (interstitialAd == null) return false;

        boolean validCachedTime = lastLoadTime <= 0 || (new Date().getTime() - lastLoadTime) < (4L * 60 * 60 * 1000);
        if (!validCachedTime) {
            if (!expiryLogged) {
                OfflineSignalStore.logItemEvent(adContext, "adLoaded_4_Hr_ago");
                expiryLogged = true;
            }
            // Clear stale ad: 4+ hours old
            if (interstitialAd != null) {
                interstitialAd = null;
            }
        }

        return interstitialAd != null && validCachedTime;
    }

    /**
     * Starts a flow with pendingShow already set, so a load started here is shown once it
     * completes. Unlike requestAdIfAllowed it neither checks nor sets busy and skips the show-ads
     * settings and per-screen rules.
     */
    public static void requestAd(Context context, String customAdUnitId, AdCallback callback, String screen, String fallbackScr) {
        loadRequested = true;
        pendingShow = true;

        adCallback = callback;
        adUnitId = customAdUnitId;

        adContext = context;
        screenName = screen;
        fallbackScreen = fallbackScr;
        if (AdHelper.adInitialized) {
            callback.onAdSkipped();
            adCallback = null;
            busy = false;
            return;
        }

        if (AdConfigManager.adPrefs == null)
            AdConfigManager.adPrefs = new PrefsHelper(context);

        // Offline, only an ad already cached can be shown; otherwise the caller gets onAdClosed
        // through finishAdFlow.
        if (!UiUtils.isNetworkAvailable(context, false)) {
            if (isAdReady())
                showInterstitial();
            else
                finishAdFlow(callback, fallbackScreen);
            return;
        }

        if (isAdReady()) {
            showInterstitial();
        } else if (PrefsHelper.sessionAdCount < AdConfigManager.adPrefs.readInt("session_max_ad")) {
            if (!isAdReady()) loadInterstitial();
            else showInterstitial();
        } else {
            // Nulling adCallback after the call makes sure onAdSkipped reaches this caller only
            // once.
            if (adCallback != null) {
                adCallback.onAdSkipped();
                adCallback = null;
                busy = false;
            }
        }
    }

    /**
     * When the plan has preloading on, stores its preload time in preloadAdTime as a side effect
     * and returns its other-ad time; otherwise returns 30 and leaves preloadAdTime unchanged.
     */
    public static int readOtherAdTime(Plans data) {
        if (data.isPreloadAd()) {
            preloadAdTime = data.getPreloadAdTime();
            return data.getOtherAdTime();
        } else {
            return 30;
        }
    }

    /**
     * Gated entry point that checks busy, ad initialization, network, pick mode, the show-ads
     * settings and the per-screen rule, in that order, before loading or showing. Every skip path
     * releases busy, so a refused call does not block the next one.
     */
    public static void requestAdIfAllowed(Context context, String customAdUnitId, AdCallback callback, String screen, String fallbackScr, String tag) {
        // The refused caller gets onAdClosed rather than onAdSkipped, and finishAdFlow also resets
        // the dialog, loadInProgress and pendingShow that the running flow shares.
        if (busy) {
            finishAdFlow(callback, fallbackScr);
            return;
        }

        busy = true;
        sessionStartTime = System.currentTimeMillis();

        adCallback = callback;
        adUnitId = customAdUnitId;
        adContext = context;

        screenName = screen;
        fallbackScreen = fallbackScr;
        adTag = tag;
        lastAdTag = adTag;

        screenTag = screenName;

        if (AdHelper.adInitialized) {
            callback.onAdSkipped();
            adCallback = null;
            busy = false;
            return;
        }

        if (!UiUtils.isNetworkAvailable(context, false)) {
            if (isAdReady())
                showInterstitial();
            else
                finishAdFlow(callback, fallbackScreen);
            return;
        }

        if (MainActivity.isAnyPick || AdHelper.adInitialized) {
            if (adCallback != null) {
                adCallback.onAdSkipped();
                adCallback = null;
            }
            busy = false;
            return;
        }

        boolean isAdLoadLifecycle = App.isAdLoaded;

        if (AdConfigManager.adPrefs == null)
            AdConfigManager.adPrefs = new PrefsHelper(context);

        boolean showAllAds = AdConfigManager.adPrefs.readBoolean("show_ads");
        String adFreeSessCount = AdConfigManager.adPrefs.readString("ad_free_ssn_for_newusr");
        boolean hideAllAds;
        // Users whose App.sessionCount is at most ad_free_ssn_for_newusr follow show_ads_newusr,
        // everyone else follows show_ads. Example: with the value "3", session 2 uses
        // show_ads_newusr and session 4 uses show_ads. A non-numeric value makes Integer.parseInt
        // throw NumberFormatException.
        if (!UiUtils.isNullOrBlank(adFreeSessCount) && App.sessionCount <= Integer.parseInt(adFreeSessCount)) {
            hideAllAds = !AdConfigManager.adPrefs.readBoolean("show_ads_newusr");
        } else {
            hideAllAds = !showAllAds;
        }

        if (hideAllAds) {
            if (adCallback != null) {
                adCallback.onAdSkipped();
                adCallback = null;
            }
            busy = false;
            return;
        }

        // A refusal from the per-screen rule also clears pendingShow, so a later load will not
        // show itself automatically.
        if (!app.ads.AdManager.shouldShowAd(context, screenName, AdConfigManager.adPrefs)) {
            pendingShow = false;
            if (adCallback != null) {
                adCallback.onAdSkipped();
                adCallback = null;
            }
            busy = false;
            return;
        }

        // This path does not set pendingShow, so when it is false loadInterstitial starts the load
        // in the background and answers the caller with onAdSkipped.
        if (!isAdReady()) {
            loadInterstitial();
        } else {
            showInterstitial();
        }
    }

    /**
     * Ends with finishAdFlow except when a ready ad exists, ads are not initialized and the tag is
     * listed in the saved sw_loaded_scr value, in which case the ad is shown. Before ending, the
     * session ad count is reset to 0 if it has reached the cap and refreshMinutes have passed
     * since the last ad was seen.
     */
    public static void checkSessionCounter(Context context, String customAdUnitId, AdCallback callback, String screen, String fallbackScr, String tag) {
        adCallback = callback;
        adUnitId = customAdUnitId;
        adContext = context;
        screenName = screen;
        fallbackScreen = fallbackScr;
        adTag = tag;
        if (AdConfigManager.adPrefs == null)
            AdConfigManager.adPrefs = new PrefsHelper(context);

        if (isAdReady()) {
            if (AdHelper.adInitialized) {
                finishAdFlow(callback, fallbackScr);
                return;
            }
            String loadedScr = AdConfigManager.adPrefs.preferences.getString("sw_loaded_scr", "");

            // contains is a substring test, so a tag of "home" also matches a stored "home2".
            boolean hasLoadedScr = !UiUtils.isNullOrBlank(tag) && !UiUtils.isNullOrBlank(loadedScr) && loadedScr.contains(tag);
            if (hasLoadedScr) {
                showInterstitial();
                return;
            }

            if (PrefsHelper.sessionAdCount >= AdConfigManager.adPrefs.readInt("session_max_ad")) {
                app.ads.AdManager.lastAdSeenTime = app.ads.AdManager.getLastAdSeenTime(AdConfigManager.adPrefs);
                long millis = System.currentTimeMillis() - app.ads.AdManager.lastAdSeenTime;
                // Example: with refreshMinutes 10 the reset needs 600,000 ms since the last ad;
                // after 9 minutes the count stays at the cap.
                if (refreshMinutes > 0 && millis >= (refreshMinutes * 60 * 1000)) {
                    OfflineSignalStore.logItemEvent(context, screenName + "_0AdCounter_Refreshed");
                    PrefsHelper.sessionAdCount = 0;
                }
            }
        } else {
            // Same reset as the ready-ad branch, logged under its own event name.
            if (PrefsHelper.sessionAdCount >= AdConfigManager.adPrefs.readInt("session_max_ad")) {
                app.ads.AdManager.lastAdSeenTime = app.ads.AdManager.getLastAdSeenTime(AdConfigManager.adPrefs);
                long millis = System.currentTimeMillis() - app.ads.AdManager.lastAdSeenTime;
                if (refreshMinutes > 0 && millis >= (refreshMinutes * 60 * 1000)) {
                    OfflineSignalStore.logItemEvent(context, screenName + "_1AdCounter_Refreshed");
                    PrefsHelper.sessionAdCount = 0;
                }
            }
        }
        finishAdFlow(callback, fallbackScr);
    }

    /**
     * Requests an ad only while under the session cap, with no load already running and a unit id
     * known. A caller that is not waiting is answered with onAdSkipped right after the request, so
     * the ad is only cached for a later show.
     */
    public static void loadInterstitial() {
        // Returns without loading; onAdSkipped goes only to a caller that is not waiting.
        if (AdHelper.adInitialized || MainActivity.isAnyPick) {
            if (!pendingShow) {
                if (adCallback != null) {
                    adCallback.onAdSkipped();
                    adCallback = null;
                }
            }
            return;
        }
        // The cap is read here through app.ads.AdManager.adConfig, a PrefsHelper separate from
        // AdConfigManager.adPrefs, created on first use.
        if (app.ads.AdManager.adConfig == null) app.ads.AdManager.adConfig = new PrefsHelper(adContext);
        if (PrefsHelper.sessionAdCount < app.ads.AdManager.adConfig.readInt("session_max_ad")) {
            // Only a waiting caller sees the progress dialog; firstLoad is cleared the first time
            // that happens.
            if (firstLoad && pendingShow) {
                UiUtils.showProgressDialog(adContext);
                firstLoad = false;
            } else if (pendingShow) {
                UiUtils.showProgressDialog(adContext);
            }

            if (adContext == null) adContext = App.getInstance().getApplicationContext();
            // A blank unit id falls back to the second id only while sessionAdCount is 0 or less. If it
            // is still blank, nothing is requested.
            if (UiUtils.isNullOrBlank(adUnitId) && adContext != null && PrefsHelper.sessionAdCount <= 0)
                adUnitId = AdConfigManager.getSecondAdId(adContext);
            // When a load is already running this returns after showing the dialog; that load's
            // onAdLoaded hides the dialog and shows the ad if pendingShow is still set.
            if (loadInProgress) return;
            if (UiUtils.isNullOrBlank(adUnitId)) {
                finishAdFlow(adCallback, fallbackScreen);
                return;
            }

            loadInProgress = true;

            try {
                InterstitialAd.load(adContext, adUnitId, AdHelper.createAdRequest(), adLoadCallback);
            } catch (Exception e) {
                OfflineSignalStore.logItemEvent(adContext, "ad_load_bg_err_" + e.getMessage());
            }

            if (!pendingShow) {
                if (adCallback != null) {
                    adCallback.onAdSkipped();
                    adCallback = null;
                }
                busy = false;
            }
        } else {
            if (adCallback != null) {
                adCallback.onAdSkipped();
                adCallback = null;
            }
        }
    }

    /**
     * Ends a flow for the given callback by hiding the dialog, clearing the load and wait flags
     * and reporting onAdClosed. busy is released only after onAdClosed returns, so a request made
     * from inside that callback is still treated as busy.
     */
    public static void finishAdFlow(AdCallback callback, String fallbackScr) {
        UiUtils.hideProgressDialog(); // close progress if it was open
        loadInProgress = false;
        pendingShow = false;

        if (callback != null) callback.onAdClosed();
        busy = false;
    }

    /**
     * Shows the cached ad only while the process is at least STARTED, and adContext must then be
     * an Activity because it is cast for show. With no ready ad, a running load turns the call
     * into a wait: pendingShow is set and the dialog shown so onAdLoaded can show the ad;
     * otherwise the flow ends.
     */
    public static void showInterstitial() {

        if (isAdReady()) {
            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                interstitialAd.show((Activity) adContext);
                OfflineSignalStore.logItemEvent(adContext, "Intr_AdShowed");
                lastShowTime = System.currentTimeMillis();
                if (AdConfigManager.adPrefs == null) AdConfigManager.adPrefs = new PrefsHelper(adContext);
                // Timing events are logged only when the logAdLSEvent setting is on.
                if (AdConfigManager.adPrefs.readBoolean("logAdLSEvent")) {
                    // Logs, in buckets, how long the load took and how long the progress dialog stayed open
                    int counter = PrefsHelper.sessionAdCount + 1;
                    boolean isSession1 = pendingShow;
                    if (isSession1 && UiUtils.progressShownAt > 0 && UiUtils.progressHiddenAt > 0) {
                        // Dialog time in whole seconds goes into a five-second bucket: 12 s gives
                        // minParts 2 and bucket 10_15, while 3 s gives 0_5.
                        int timeSpent = (int) ((UiUtils.progressHiddenAt - UiUtils.progressShownAt) / 1000);
                        int minParts = timeSpent / 5;
                        if (minParts <= 0) { // 00-05
                            bucketStart = 0;
                            bucketEnd = 5;
                        } else {
                            bucketStart = minParts * 5;
                            bucketEnd = (minParts + 1) * 5;
                        }
                        OfflineSignalStore.logItemEvent(adContext, "ad" + counter + "LS0_P" + bucketStart + "_"
                                + bucketEnd + "_" + screenName);
                    } else if (lastLoadTime > 0 && lastShowTime > 0) {
                        // Load-to-show time goes into a ten-second bucket: 37 s gives timeSpent 3
                        // and bucket 30_40, while anything under 10 s logs nothing.
                        int totalTimeTaken = (int) ((lastShowTime - lastLoadTime) / 1000);
                        int timeSpent = totalTimeTaken / 10;
                        if (timeSpent > 0) {
                            int startLS = timeSpent * 10;
                            int endLS = (timeSpent + 1) * 10;

                            if (UiUtils.progressShownAt > 0 && UiUtils.progressHiddenAt > 0 && isSession1) {
                                timeSpent = (int) ((UiUtils.progressHiddenAt - UiUtils.progressShownAt) / 1000);
                                int minParts = timeSpent / 5;
                                if (minParts <= 0) { // 00-05
                                    bucketStart = 0;
                                    bucketEnd = 5;
                                } else {
                                    bucketStart = minParts * 5;
                                    bucketEnd = (minParts + 1) * 5;
                                }
                                OfflineSignalStore.logItemEvent(adContext, "ad" + counter + "LS_" + startLS + "_" + endLS
                                        + "_P" + bucketStart + "_" + bucketEnd + "_" + screenName);
                            } else {
                                OfflineSignalStore.logItemEvent(adContext, "ad" + counter + "LS_" + startLS +
                                        "_" + endLS + "_" + screenName);
                            }
                        }
                    }
                    long ruSeconds = (lastShowTime - sessionStartTime) / 1000;
                }
                OfflineSignalStore.logItemEvent(adContext, screenName + "_showAD");
            } else {
                finishAdFlow(adCallback, fallbackScreen);
            }
        } else {
            boolean isAdLoadLifecycle = App.isAdLoaded;
            // Waits only when a load is running and App.isAdLoaded is set; otherwise the caller
            // gets onAdClosed.
            if (loadInProgress && isAdLoadLifecycle) {
                pendingShow = true;
                UiUtils.showProgressDialog(adContext);
            } else {
                finishAdFlow(adCallback, fallbackScreen);
            }
        }
    }

    /**
     * One callback object serves every load and reads the static fields when it fires, so it
     * answers the callback and screen of the latest request, not necessarily the one that started
     * the load.
     */
    public static InterstitialAdLoadCallback adLoadCallback = new InterstitialAdLoadCallback() {
        @Override
        public void onAdLoaded(InterstitialAd pIAd) {
            final InterstitialAd ad = pIAd;
            try {
                interstitialAd = ad;
                OfflineSignalStore.logItemEvent(adContext, "Intr_AdLoaded");
                Objects.toString(ad);
                App.isDarkTheme = false;
                UiUtils.saveLastFailureState(adContext);

                // The full-screen callback is attached before any show so events from the ad are
                // handled.
                interstitialAd.setFullScreenContentCallback(new FullScreenAdCallback());

                // Starts the four-hour window that isAdReady checks.
                lastLoadTime = System.currentTimeMillis();
                loadInProgress = false;

                UiUtils.hideProgressDialog(); // close progress if it was open

                // showInterstitial runs before pendingShow is cleared, so its timing log still
                // sees the caller as waiting.
                if (pendingShow) {
                    showInterstitial();
                    pendingShow = false;
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                // An exception while caching ends the flow, so a waiting caller is not left with
                // the dialog open.
                finishAdFlow(adCallback, fallbackScreen);
            }
        }

        @Override
        public void onAdFailedToLoad(LoadAdError pAdError) {
            Objects.toString(pAdError);
            OfflineSignalStore.logItemEvent(adContext, "IntrAdFail2Ld_" + pAdError.getMessage());
            App.isDarkTheme = true;
            UiUtils.saveLastFailureState(adContext);

            loadInProgress = false;

            // Only a waiting caller is answered; a background load that fails leaves just the log
            // event.
            if (pendingShow) {
                finishAdFlow(adCallback, fallbackScreen);
            }
        }
    };
}
