/*
 * Handles the outcome of an interstitial shown through AdManager, working on static state kept in
 * AdManager, PrefsHelper, AppConfig and App. On dismissal it updates counters and flags and
 * reports to the stored AdManager.adCallback. Unless a load was requested or the session cap is
 * reached, it works out a timer in seconds and posts a PreloadAdRunnable after the part of that
 * timer still left. The timer comes either from plan objects chosen by tag or from preference
 * keys. On a failure to show, it logs the error and passes control to AdManager.finishAdFlow.
 */
package com.android.helpers.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.android.helpers.model.Plans;
import com.android.wegallery.App;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.Objects;

import app.util.UiUtils;

import app.ads.AdConfigManager;
import app.ads.PrefsHelper;
import app.ads.PreloadAdRunnable;
import app.analytics.OfflineSignalStore;
import config.AppConfig;

/**
 * onAdDismissedFullScreenContent() records the interstitial as seen and schedules the next
 * preload. onAdFailedToShowFullScreenContent() records a failure to show and ends the flow.
 * onAdShowedFullScreenContent() does nothing.
 */
public final class FullScreenAdCallback extends FullScreenContentCallback {
    @Override
    public final void onAdDismissedFullScreenContent() {
        // The timestamp and counters are written before any early return, so every dismissal path
        // records the seen ad.
        AdConfigManager.adPrefs.writeLongCommit("lastAdSeenTime", System.currentTimeMillis());
        // These clears come before any early return, so a dismissal always releases the loaded ad
        // and the load flags.
        AdManager.interstitialAd = null;
        AdManager.pendingShow = false;
        AdManager.loadInProgress = false;
        // sessionAdCount is compared below with session_max_ad to decide whether another preload
        // is scheduled.
        PrefsHelper.sessionAdCount++;
        PrefsHelper.totalAdsSeen++;
        if (AdManager.firstLoad) {
            AdManager.firstLoad = false;
        }
        // Dismissals on screens tagged VAlbum or VAlbumMedia also count toward vaultAdCount.
        if (AdManager.adTag.equalsIgnoreCase("VAlbum") || AdManager.adTag.equalsIgnoreCase("VAlbumMedia")) {
            PrefsHelper.vaultAdCount++;
        }
        UiUtils.hideProgressDialog();
        // If loadRequested is set, the method ends here: a stored callback gets onAdResult(false)
        // and is cleared with busy reset, and no dialog check or preload follows.
        if (AdManager.loadRequested) {
            AdManager.AdCallback adCallback = AdManager.adCallback;
            if (adCallback != null) {
                adCallback.onAdResult(false);
                AdManager.adCallback = null;
                AdManager.busy = false;
                return;
            }
            return;
        }
        // True only on sessions after the second that divide by three, on the swipe_back_ad
        // screen, without pendingFlag. For example, sessionCount 3 or 6 qualifies, while 4 or 5
        // does not.
        boolean showNoAdsDialog = !AdManager.pendingFlag && App.sessionCount > 2 && App.sessionCount % 3 == 0
                && !UiUtils.isNullOrBlank(AdManager.screenName) && AdManager.screenName.equalsIgnoreCase("swipe_back_ad");
        SharedPreferences prefs = AdManager.adContext.getSharedPreferences("gallery.album.photos.photogallery.photovault.galleryx", 0);
        prefs.edit();
        // A stored opt-out turns the flag off whatever the session count is.
        if (prefs.getBoolean("dont_show_no_ads_dialog", false)) {
            showNoAdsDialog = false;
        }
        // The callback receives the flag once; it is then cleared and busy is reset so a new ad
        // flow can start.
        AdManager.AdCallback adCallback2 = AdManager.adCallback;
        if (adCallback2 != null) {
            adCallback2.onAdResult(showNoAdsDialog);
            AdManager.adCallback = null;
            AdManager.busy = false;
        }
        // Created from AdManager.adContext the first time it is needed.
        if (app.ads.AdManager.adConfig == null) {
            app.ads.AdManager.adConfig = new PrefsHelper(AdManager.adContext);
        }
        // Below the session cap a preload is scheduled; at or above it the method only logs the
        // total number of ads seen.
        if (PrefsHelper.sessionAdCount < app.ads.AdManager.adConfig.readInt("session_max_ad")) {
            Context context = AdManager.adContext;
            AdManager.pendingShow = false;
            // No preload is scheduled once the removeAds purchase is recorded.
            if (App.getDatabase() != null && App.getDatabase().isPurchased("removeAds")) {
                return;
            }
            if (app.ads.AdManager.adConfig == null) {
                app.ads.AdManager.adConfig = new PrefsHelper(context);
            }
            if (PrefsHelper.sessionAdCount >= app.ads.AdManager.adConfig.readInt("session_max_ad")) {
                return;
            }
            int timerSeconds;
            // With a new planMode, the timer comes from plans picked by lastAdTag and screenTag.
            // It stays at 30 s when no pair matches or the chosen plans are null.
            if (!UiUtils.isNullOrBlank(AppConfig.planMode) && !AppConfig.planMode.equalsIgnoreCase("old")) {
                // Plans by tag pair: Recent click uses recentPlan, falling back to defaultPlans.
                // Album and AlbumMedia clicks, and AlbumMedia back, use albumPlan, falling back to
                // defaultPlans. VAlbum click and both VAlbumMedia tags use vAlbumPlan, falling
                // back to vaultDefaultPlans.
                String lastTag = AdManager.lastAdTag;
                timerSeconds = 30;
                if (!UiUtils.isNullOrBlank(AdManager.screenTag)) {
                    if (lastTag.equalsIgnoreCase("Recent")) {
                        if (AdManager.screenTag.equalsIgnoreCase("recent_click_ad")) {
                            Plans plans = AppConfig.recentPlan;
                            if (plans != null) {
                                timerSeconds = AdManager.readOtherAdTime(plans);
                            } else {
                                Plans fallbackPlans = AppConfig.defaultPlans;
                                if (fallbackPlans != null) {
                                    timerSeconds = AdManager.readOtherAdTime(fallbackPlans);
                                }
                            }
                        } else if (AdManager.screenTag.equalsIgnoreCase("recent_back_ad")) {
                            // Back ads on the Recent screen have no plan of their own and use
                            // defaultPlans directly.
                            Plans plans = AppConfig.defaultPlans;
                            if (plans != null) {
                                timerSeconds = AdManager.readOtherAdTime(plans);
                            }
                        }
                    } else if (lastTag.equalsIgnoreCase("Album")) {
                        if (AdManager.screenTag.equalsIgnoreCase("album_click_ad")) {
                            Plans plans = AppConfig.albumPlan;
                            if (plans != null) {
                                timerSeconds = AdManager.readOtherAdTime(plans);
                            } else {
                                Plans fallbackPlans = AppConfig.defaultPlans;
                                if (fallbackPlans != null) {
                                    timerSeconds = AdManager.readOtherAdTime(fallbackPlans);
                                }
                            }
                        } else if (AdManager.screenTag.equalsIgnoreCase("album_back_ad")) {
                            Plans plans = AppConfig.defaultPlans;
                            if (plans != null) {
                                timerSeconds = AdManager.readOtherAdTime(plans);
                            }
                        }
                    } else if (lastTag.equalsIgnoreCase("AlbumMedia")) {
                        if (AdManager.screenTag.equalsIgnoreCase("album_media_click_ad")) {
                            Plans plans = AppConfig.albumPlan;
                            if (plans != null) {
                                timerSeconds = AdManager.readOtherAdTime(plans);
                            } else {
                                Plans fallbackPlans = AppConfig.defaultPlans;
                                if (fallbackPlans != null) {
                                    timerSeconds = AdManager.readOtherAdTime(fallbackPlans);
                                }
                            }
                        } else if (AdManager.screenTag.equalsIgnoreCase("album_media_back_ad")) {
                            // Unlike album_back_ad, the back ad on album media uses albumPlan
                            // first.
                            Plans plans = AppConfig.albumPlan;
                            if (plans != null) {
                                timerSeconds = AdManager.readOtherAdTime(plans);
                            } else {
                                Plans fallbackPlans = AppConfig.defaultPlans;
                                if (fallbackPlans != null) {
                                    timerSeconds = AdManager.readOtherAdTime(fallbackPlans);
                                }
                            }
                        }
                    } else if (lastTag.equalsIgnoreCase("VAlbum")) {
                        if (AdManager.screenTag.equalsIgnoreCase("vault_album_click_ad")) {
                            Plans plans = AppConfig.vAlbumPlan;
                            if (plans != null) {
                                timerSeconds = AdManager.readOtherAdTime(plans);
                            } else {
                                Plans fallbackPlans = AppConfig.vaultDefaultPlans;
                                if (fallbackPlans != null) {
                                    timerSeconds = AdManager.readOtherAdTime(fallbackPlans);
                                }
                            }
                        } else if (AdManager.screenTag.equalsIgnoreCase("vault_album_back_ad")) {
                            // The vault album back ad reads vaultDefaultPlans directly, with no
                            // vAlbumPlan step.
                            Plans plans = AppConfig.vaultDefaultPlans;
                            if (plans != null) {
                                timerSeconds = AdManager.readOtherAdTime(plans);
                            }
                        }
                    } else if (lastTag.equalsIgnoreCase("VAlbumMedia")) {
                        if (AdManager.screenTag.equalsIgnoreCase("vault_alb_med_click_ad")) {
                            Plans plans = AppConfig.vAlbumPlan;
                            if (plans != null) {
                                timerSeconds = AdManager.readOtherAdTime(plans);
                            } else {
                                Plans fallbackPlans = AppConfig.vaultDefaultPlans;
                                if (fallbackPlans != null) {
                                    timerSeconds = AdManager.readOtherAdTime(fallbackPlans);
                                }
                            }
                        } else if (AdManager.screenTag.equalsIgnoreCase("vault_alb_med_back_ad")) {
                            Plans plans = AppConfig.vAlbumPlan;
                            if (plans != null) {
                                timerSeconds = AdManager.readOtherAdTime(plans);
                            } else {
                                Plans fallbackPlans = AppConfig.vaultDefaultPlans;
                                if (fallbackPlans != null) {
                                    timerSeconds = AdManager.readOtherAdTime(fallbackPlans);
                                }
                            }
                        }
                    }
                }
            } else {
                // The PIN-lock key takes precedence. Otherwise a session count of zero or less
                // selects first_ad_timer, and any higher count selects ads_timer_sec.
                timerSeconds = app.ads.AdManager.adConfig.readInt(App.isPinLocked ? "new_user_ad_timer"
                        : PrefsHelper.sessionAdCount <= 0 ? "first_ad_timer" : "ads_timer_sec");
            }
            // Wait the remaining timer (at least one second) before preloading the next ad.
            int delaySeconds = 1;
            // For example, a 30 s timer with preloadAdTime 10 gives a 20 s delay. A preloadAdTime
            // of 30 or more leaves remaining at zero or below, so the delay stays at 1 s.
            int remaining = timerSeconds - AdManager.preloadAdTime;
            if (remaining > 0) {
                delaySeconds = remaining;
            }
            // While App.isPinLocked is set, no preload is posted at all.
            if (!App.isPinLocked) {
                if (AdManager.uiHandler == null) {
                    // Created lazily on the calling thread, so the first dismissal must run on a thread
                    // with a Looper.
                    AdManager.uiHandler = new Handler();
                }
                // Converts seconds to the milliseconds that postDelayed expects, for example 20 s
                // to 20000 ms.
                AdManager.uiHandler.postDelayed(new PreloadAdRunnable(), delaySeconds * 1000);
            }
        } else {
            // The log event name carries the total ads seen, for example Total_4Log_7_AdsSeen.
            OfflineSignalStore.logItemEvent(AdManager.adContext, "Total_4Log_" + PrefsHelper.totalAdsSeen + "_AdsSeen");
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        // The failed ad is dropped so that a later show does not try it again.
        AdManager.interstitialAd = null;
        Objects.toString(adError);
        // adError.getMessage() is read directly, so a null adError throws here.
        OfflineSignalStore.logItemEvent(AdManager.adContext, "Intr_FailedToShow_" + adError.getMessage());
        AdManager.loadInProgress = false;
        // This path changes no counters or timestamp here; the stored callback and fallback screen
        // go on to finishAdFlow.
        AdManager.finishAdFlow(AdManager.adCallback, AdManager.fallbackScreen);
    }

    @Override
    public final void onAdShowedFullScreenContent() {
    }
}
