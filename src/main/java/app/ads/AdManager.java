/*
 * Decides whether an ad may be shown right now. It uses flags and limits read through PrefsHelper,
 * the PIN-lock state in App, and the current tag, refresh interval and readiness from the
 * helper-side AdManager. shouldShowAd takes one of two paths. Once the session ad count reaches
 * its limit, an ad shows only if one is ready, and the counter may be reset after refreshMinutes.
 * Below the limit, a cooldown in seconds is chosen and compared with the time since the last pause
 * and since the last ad. The static fields hold the values from the most recent call.
 */
package app.ads;

import android.content.Context;
import android.icu.text.SimpleDateFormat;
import android.os.Build;

import app.analytics.OfflineSignalStore;
import config.AppConfig;
import app.util.UiUtils;
import com.android.wegallery.App;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public final class AdManager {
    /**
     * Replaced at the start of every shouldShowAd call, either with the argument or with a helper
     * built from the context.
     */
    public static PrefsHelper adConfig = null;
    /**
     * Epoch milliseconds of the last ad, as stored under "lastAdSeenTime". A value of 0 means none
     * is recorded, and the cooldown checks then apply no cooldown.
     */
    public static long lastAdSeenTime = 0;
    /**
     * Cooldown in seconds, set only by calls that reach the below-limit path.
     */
    public static int adTimerSec;

    public AdManager() {
    }

    /**
     * Returns true when an ad may be shown. The tag argument only builds event names;
     * screen-specific choices read the helper AdManager's adTag instead. Returns false when
     * "show_ads" is off or the app is PIN-locked.
     */
    public static boolean shouldShowAd(Context context, String tag, PrefsHelper adConfig) {
        // A null argument falls back to a helper built from the context, so the static field is
        // set before any read below.
        AdManager.adConfig = adConfig;
        if (adConfig == null) {
            AdManager.adConfig = new PrefsHelper(context);
        }

        if (AdManager.adConfig.readBoolean("show_ads")) {
            if (App.isPinLocked) {
                return false;
            }
            // Read once here. Both paths below measure elapsed time from this value.
            lastAdSeenTime = AdManager.getLastAdSeenTime(AdManager.adConfig);

            // Vault tags only log an event once vaultAdCount reaches "vault_max_ad". The result is not
            // changed here.
            if (!UiUtils.isNullOrBlank(com.android.helpers.ad.AdManager.adTag) && (com.android.helpers.ad.AdManager.adTag.equalsIgnoreCase("VAlbum") || com.android.helpers.ad.AdManager.adTag.equalsIgnoreCase("VAlbumMedia"))) {
                if (PrefsHelper.vaultAdCount >= AdManager.adConfig.readInt("vault_max_ad")) {
                    OfflineSignalStore.logItemEvent(context, tag + "_SkipAd_Total_" + PrefsHelper.vaultAdCount + "_VaultAdsSeen");
                }
            }
            // check number of ads seen in current app session
            if (PrefsHelper.sessionAdCount >= AdManager.adConfig.readInt("session_max_ad")) {
                if (com.android.helpers.ad.AdManager.refreshMinutes > 0) {
                    // Integer division floors, so 59,999 ms counts as 0 minutes. With
                    // refreshMinutes 30 and a last ad 45 minutes ago, sessionAdCount resets to 0. The
                    // reset only affects later calls, and this call still returns true only if an
                    // ad is ready.
                    long diffMillisecs = System.currentTimeMillis() - lastAdSeenTime;
                    long diffMins = diffMillisecs / (60 * 1000);
                    if (diffMins >= com.android.helpers.ad.AdManager.refreshMinutes) {
                        OfflineSignalStore.logItemEvent(context, tag + "_AdCounter_Refreshed_1");
                        PrefsHelper.sessionAdCount = 0;
                    }
                }

                // At or over the session limit, a ready ad is still allowed; every later exit of
                // this branch returns false.
                if (com.android.helpers.ad.AdManager.isAdReady()) {
                    return true;
                }

                boolean logEvents = AdManager.adConfig.readBoolean("logAdLSEvent");
                if (logEvents) {
                    boolean adReady = com.android.helpers.ad.AdManager.isAdReady();
                    if (adReady) {
                        return true;
                    }
                }

                // The same minute-based check as above, run when no ad was ready. It logs the
                // "_AdCounter_Refreshed" event name.
                if (com.android.helpers.ad.AdManager.refreshMinutes > 0) {
                    long diffMillisecs = System.currentTimeMillis() - lastAdSeenTime;
                    long diffMins = diffMillisecs / (60 * 1000);
                    if (diffMins >= com.android.helpers.ad.AdManager.refreshMinutes) {
                        OfflineSignalStore.logItemEvent(context, tag + "_AdCounter_Refreshed");
                        PrefsHelper.sessionAdCount = 0;
                    }
                }
                return false;
            } else {
                AdManager.adConfig.preferences.getLong("lastAdSeenTime", 0L);
                // Key choice: "new_user_ad_timer" when PIN-locked, "first_ad_timer" while sessionAdCount
                // is 0 or less, otherwise "ads_timer_sec".
                AdManager.adTimerSec = AdManager.adConfig.readInt(App.isPinLocked ? "new_user_ad_timer" : (PrefsHelper.sessionAdCount <= 0 ? "first_ad_timer" : "ads_timer_sec"));
                if (AdManager.lastAdSeenTime > 0) {
                    Calendar thenTime = Calendar.getInstance();
                    thenTime.setTimeInMillis(AdManager.lastAdSeenTime);

                    SimpleDateFormat sdf = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        sdf = new SimpleDateFormat("EEE MMM dd hh:mm:ss 'GMT'Z yyyy");
                    }
                }

                // A planMode that is neither blank nor "old" (case ignored) takes the per-screen
                // plan path. A null or blank planMode falls to the old path.
                if (!UiUtils.isNullOrBlank(AppConfig.planMode) && !AppConfig.planMode.equalsIgnoreCase("old")) {
                    // This checks and sets the parameter, not the static field. The parameter is
                    // read only for the "new_user_ad_timer" value in the branches below.
                    if (adConfig == null) {
                        adConfig = new PrefsHelper(context);
                    }
                    int m_adTimer;
                    // Each known tag with a non-null plan replaces adTimerSec: the plan's first-ad
                    // time while sessionAdCount is 0 or less, and its other-ad time after that.
                    // For example, tag "Album" with sessionAdCount 2 gives
                    // albumPlan.getOtherAdTime(). An unknown tag or a null plan keeps the value
                    // read above.
                    if (com.android.helpers.ad.AdManager.adTag.equalsIgnoreCase("Recent") && AppConfig.recentPlan != null) {
                        if (!App.isPinLocked) {
                            if (PrefsHelper.sessionAdCount <= 0)
                                m_adTimer = AppConfig.recentPlan.getFirstAdTime();
                            else
                                m_adTimer = AppConfig.recentPlan.getOtherAdTime();
                        } else
                            m_adTimer = adConfig.readInt("new_user_ad_timer");
                        AdManager.adTimerSec = m_adTimer;
                    } else if (com.android.helpers.ad.AdManager.adTag.equalsIgnoreCase("Album") && AppConfig.albumPlan != null) {
                        if (!App.isPinLocked) {
                            if (PrefsHelper.sessionAdCount <= 0)
                                m_adTimer = AppConfig.albumPlan.getFirstAdTime();
                            else
                                m_adTimer = AppConfig.albumPlan.getOtherAdTime();
                        } else
                            m_adTimer = adConfig.readInt("new_user_ad_timer");
                        AdManager.adTimerSec = m_adTimer;
                    } else if (com.android.helpers.ad.AdManager.adTag.equalsIgnoreCase("AlbumMedia") && AppConfig.albumMediaPlan != null) {
                        if (!App.isPinLocked) {
                            if (PrefsHelper.sessionAdCount <= 0)
                                m_adTimer = AppConfig.albumMediaPlan.getFirstAdTime();
                            else
                                m_adTimer = AppConfig.albumMediaPlan.getOtherAdTime();
                        } else
                            m_adTimer = adConfig.readInt("new_user_ad_timer");
                        AdManager.adTimerSec = m_adTimer;
                    } else if (com.android.helpers.ad.AdManager.adTag.equalsIgnoreCase("VAlbum") && AppConfig.vAlbumPlan != null) {
                        if (!App.isPinLocked) {
                            if (PrefsHelper.sessionAdCount <= 0)
                                m_adTimer = AppConfig.vAlbumPlan.getFirstAdTime();
                            else
                                m_adTimer = AppConfig.vAlbumPlan.getOtherAdTime();
                        } else
                            m_adTimer = adConfig.readInt("new_user_ad_timer");
                        AdManager.adTimerSec = m_adTimer;
                    } else if (com.android.helpers.ad.AdManager.adTag.equalsIgnoreCase("VAlbumMedia") && AppConfig.vAlbumMediaPlan != null) {
                        if (!App.isPinLocked) {
                            if (PrefsHelper.sessionAdCount <= 0)
                                m_adTimer = AppConfig.vAlbumMediaPlan.getFirstAdTime();
                            else
                                m_adTimer = AppConfig.vAlbumMediaPlan.getOtherAdTime();
                        } else
                            m_adTimer = adConfig.readInt("new_user_ad_timer");
                        AdManager.adTimerSec = m_adTimer;
                    }

                    // While firstLoad is set, lastPauseTime is also compared in seconds. For
                    // example, adTimerSec 30 and a pause 20 s ago returns false.
                    if (com.android.helpers.ad.AdManager.firstLoad) {
                        long newTime = System.currentTimeMillis() / 1000L;
                        if (((newTime - App.lastPauseTime) < adTimerSec)) {
                            return false;
                        }
                    }

                    long currentTime = System.currentTimeMillis();
                    long diffInMs = currentTime - lastAdSeenTime;
                    // toSeconds truncates, so 59,900 ms becomes 59.
                    long diffInSeconds = TimeUnit.MILLISECONDS.toSeconds(diffInMs);

                    // Blocks only when a last ad is recorded and between 1 and adTimerSec-1 whole
                    // seconds have passed. For example, with adTimerSec 60, an ad 45 s ago gives
                    // false and an ad 60 s ago gives true. A gap under one second, or a negative
                    // one, passes.
                    if (AdManager.lastAdSeenTime > 0 && diffInSeconds > 0 && diffInSeconds < AdManager.adTimerSec) {
                        return false;
                    }

                    return true;
                } else {
                    // Under the old plan only the gap since lastPauseTime applies. Inside it, an
                    // ad shows only if "logAdLSEvent" is on and an ad is ready. Past it, the
                    // cooldown since the last ad decides.
                    long processTime = System.currentTimeMillis() / 1000L;
                    long _diff = processTime - App.lastPauseTime;

                    if (_diff < AdManager.adTimerSec) {
                        if (AdManager.adConfig == null) {
                            AdManager.adConfig = new PrefsHelper(context);
                        }
                        boolean logEvents = AdManager.adConfig.readBoolean("logAdLSEvent");
                        return logEvents && com.android.helpers.ad.AdManager.isAdReady();
                    }
                    // The same cooldown test as on the plan path. For example, adTimerSec 20 and a
                    // last ad 5 s ago returns false.
                    long elapsedMillis = System.currentTimeMillis() - AdManager.lastAdSeenTime;
                    long elapsedSeconds = TimeUnit.MILLISECONDS.toSeconds(elapsedMillis);
                    if (AdManager.lastAdSeenTime > 0 && elapsedSeconds > 0 && elapsedSeconds < AdManager.adTimerSec) {
                        return false;
                    }
                    return true;
                }
            }
        }
        // Reached only when "show_ads" is off.
        return false;
    }

    /**
     * Reads the given helper's preferences and returns 0 when nothing is stored. The argument is
     * dereferenced, so it must not be null.
     */
    public static long getLastAdSeenTime(PrefsHelper adConfig) {
        // Load last ad seen time from preferences
        return adConfig.preferences.getLong("lastAdSeenTime", 0L);
    }
}
