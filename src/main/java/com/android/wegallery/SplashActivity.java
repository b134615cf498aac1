/*
 * Splash screen that animates its logo and text, copies ad settings from the shared PrefsHelper
 * into static AppOpenHelper flags, and counts how often it has opened. The text animation gets a
 * SplashAnimationListener, and navigateToMainAfter opens MainActivity after a delay. The static
 * splashShown flag spans that wait, so setup is skipped while a navigation is pending.
 */
package com.android.wegallery;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.ads.AdConfigManager;
import app.ads.AdHelper;
import app.ads.PrefsHelper;
import basescreen.LocalizedActivity;
import app.draw.AppPreferences;
import app.listeners.SplashAnimationListener;
import app.util.UiUtils;

import com.android.helpers.ad.AdListenerHolder;
import com.android.helpers.ad.AppOpenHelper;

import gallery.album.photos.photogallery.photovault.galleryx.R;

public class SplashActivity extends LocalizedActivity {
    /**
     * Static, so it outlives this instance. It is true from navigateToMainAfter until the delayed
     * MainActivity start runs.
     */
    public static boolean splashShown;
    public int openCount;
    public int splashInterval;

    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initViews() {
        try {
            // splashShown is static, so while navigation is pending in this process, later
            // creations skip all setup.
            if (splashShown) {
                return;

            }
            ImageView ivImg = findViewById(R.id.mIvImg);
            TextView textView = findViewById(R.id.textView);
            Animation animationS = AnimationUtils.loadAnimation(this, R.anim.push_down_in_1);
            ivImg.startAnimation(animationS);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.push_down_up);
            textView.startAnimation(animation);

            // Creates the shared helpers on first use, because the reads below depend on them.
            if (AdConfigManager.adPrefs == null) {
                AdConfigManager.adPrefs = new PrefsHelper(this);
            }

            if (App.database == null) {
                App.database = new AppPreferences(this);
            }

            App.database.getBooleanPref("removeAds");
            AdHelper.adInitialized = true;

            String adFreeSsnMax = AdConfigManager.adPrefs.readString("ad_free_ssn_for_newusr");
            if (!UiUtils.isNullOrBlank(adFreeSsnMax)) {
                int sessionCount = App.sessionCount;
                Integer.parseInt(adFreeSsnMax);
            }

            // Copies the show_ads, show_splash and show_resume settings into static fields;
            // navigateToMainAfter reads the first and third.
            AppOpenHelper.adEnabled = AdConfigManager.adPrefs.readBoolean("show_ads");
            AppOpenHelper.splashEnabled = AdConfigManager.adPrefs.readBoolean("show_splash");
            AppOpenHelper.resumeEnabled = AdConfigManager.adPrefs.readBoolean("show_resume");
            splashInterval = AdConfigManager.adPrefs.readInt("splash_interval");

            // Read with a default of 1 and incremented before writeIntCommit. The first open
            // therefore stores 2, and each later open adds one.
            openCount = AdConfigManager.adPrefs.preferences.getInt("splash_scr_open_cnt", 1);
            openCount = openCount + 1;
            AdConfigManager.adPrefs.writeIntCommit("splash_scr_open_cnt", openCount);

            // Added only after every read above succeeds. An exception earlier leaves the text
            // animation without this listener.
            animation.setAnimationListener(new SplashAnimationListener(this));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void animateProgress(ProgressBar progressBar, int progress) {
        if (progressBar != null) {
            // Progress is scaled by 100 for finer steps: a target of 40 animates from the current
            // value to 4000 out of 10000 over one second. setAutoCancel ends any running animator
            // on the same bar and property when this one starts.
            progressBar.setMax(100 * 100);
            ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", progressBar.getProgress(), progress * 100);
            animation.setDuration(1000);
            animation.setAutoCancel(true);
            animation.setInterpolator(new DecelerateInterpolator());
            animation.start();
        }
    }

    public void navigateToMainAfter(long millis) {
        // Creates the shared AppOpenHelper only when ads and resume ads are on, the ad-initialized
        // flag is false, and no helper exists yet.
        if (AppOpenHelper.adEnabled && !AdHelper.adInitialized && AppOpenHelper.resumeEnabled) if (App.getInstance() != null) {
            App app = App.getInstance();
            if (AdListenerHolder.appOpenHelper == null) {
                AdListenerHolder.appOpenHelper = new AppOpenHelper(app);
            }
        }
        // Set before posting, so a new initViews during the delay skips setup. It is cleared once
        // MainActivity has been started.
        SplashActivity.splashShown = true;
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The handler is new for each call, so this clears only what was posted to it.
                handler.removeCallbacksAndMessages(null);
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                SplashActivity.splashShown = false;
            }
        }, millis);
    }
}
