/*
 * When the splash animation ends, decides whether to show a splash ad or go to the main screen. An
 * ad is tried only when ads are not initialized, the app-open ad was not dismissed, the ad and
 * splash flags are on, the network is available and openCount has reached splashInterval. In that
 * case it shows the loading bar and prepares the shared AppOpenHelper and AdListenerHolder. It
 * then hands a SplashAdListener to showAd, and every skip path calls onAdSkipped on that listener
 * instead. Otherwise navigation to the main screen is scheduled after a delay.
 */
package app.listeners;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import app.ads.AdConfigManager;
import app.ads.AdHelper;
import app.ads.PrefsHelper;
import app.util.UiUtils;

import com.android.helpers.ad.AdListenerHolder;
import com.android.helpers.ad.AdManager;
import com.android.helpers.ad.AppOpenHelper;
import com.android.wegallery.App;
import com.android.wegallery.SplashActivity;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import java.util.Random;

public final class SplashAnimationListener implements android.view.animation.Animation.AnimationListener {
    public final SplashActivity activity;

    public SplashAnimationListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {}
    @Override
    public void onAnimationEnd(Animation animation) {

                SplashActivity activity = this.activity;
                // If this check fails, navigation waits 100 ms. If it passes but openCount is
                // below splashInterval, navigation waits 1000 ms; for example, openCount 2 with
                // splashInterval 3 waits 1000 ms.
                if (!AdHelper.adInitialized && !AppOpenHelper.adDismissed && AppOpenHelper.adEnabled && !AdHelper.adInitialized && !AppOpenHelper.adDismissed && AppOpenHelper.splashEnabled && UiUtils.isNetworkAvailable(activity, false)) {
                    if (activity.openCount >= activity.splashInterval) {
                        LinearLayout linear = activity.findViewById(R.id.mLLLoading);
                        ProgressBar progress = activity.findViewById(R.id.mProgress);
                        linear.setVisibility(View.VISIBLE);
                        progress.setProgress(0);
                       if (App.getInstance() != null) {
                            App mainapp = App.getInstance();
                            // The helper is created once on the app instance and reused through
                            // the static AdListenerHolder.appOpenHelper.
                            if (AdListenerHolder.appOpenHelper == null) {
                                AdListenerHolder.appOpenHelper = new AppOpenHelper(mainapp);
                            }
                        }
                         // nextInt(75) returns 0 to 74, so the value passed is between 10 and 84.
                         SplashActivity.animateProgress(progress, new Random().nextInt(75) + 10);
                        if (AdListenerHolder.instance == null) {
                            AdListenerHolder.instance = new AdListenerHolder();
                        }
                        final AdListenerHolder listener = AdListenerHolder.instance;
                        // This replaces any earlier listener on the shared holder, and it is the
                        // listener that both showAd and the skip paths use.
                        listener.listener = new SplashAdListener(activity, progress);
                        activity.getSharedPreferences("gallery.album.photos.photogallery.photovault.galleryx", Context.MODE_PRIVATE).edit();
                        if (AdConfigManager.adPrefs == null) {
                            AdConfigManager.adPrefs = new PrefsHelper(activity);
                        }
                        AppOpenHelper.splashAd = true;
                        // If this second check fails, neither showAd nor onAdSkipped runs, and the
                        // method still returns at the end of this block.
                        if (!AdHelper.adInitialized && UiUtils.isNetworkAvailable(activity, false)) {
                            try {
                                // A blank Admob_Splash preference skips the ad. When a value is
                                // present, a missing helper also skips it.
                                if (!UiUtils.isNullOrBlank(AdConfigManager.getPrefString(activity, "Admob_Splash"))) {
                                    AppOpenHelper adManager = AdListenerHolder.appOpenHelper;
                                    if (adManager != null) {
                                        AppOpenHelper.splashAd = true;
                                        adManager.showAd(listener.listener);
                                    } else {
                                        AdManager.AdCallback listener2 = listener.listener;
                                        if (listener2 != null) {
                                            listener2.onAdSkipped();
                                        }
                                    }
                                } else {
                                    AdManager.AdCallback listener22 = listener.listener;
                                    if (listener22 != null) {
                                        listener22.onAdSkipped();
                                    }
                                }
                            } catch (Exception e) {
                                // Exceptions are printed, and the listener is not told to skip.
                                e.printStackTrace();
                            }
                        }
                        // Returning here means this method schedules no navigation, so what
                        // happens next depends on the listener's callbacks.
                        return;
                    }
                    activity.navigateToMainAfter(1000L);
                } else {
                    activity.navigateToMainAfter(100L);
                }

    }
    @Override
    public void onAnimationRepeat(Animation animation) {}
}
