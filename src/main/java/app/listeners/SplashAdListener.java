/*
 * Ends the splash screen once the splash ad is skipped, closed or reports a result. Each path
 * fills the progress bar to 100 and then navigates to the main screen.
 */
package app.listeners;

import android.widget.ProgressBar;

import app.ads.AdConfigManager;

import com.android.helpers.ad.AdManager;
import com.android.wegallery.SplashActivity;

public final class SplashAdListener implements AdManager.AdCallback {
    public final SplashActivity activity;
    public final ProgressBar progressBar;

    public SplashAdListener(SplashActivity activity, ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    @Override
    public void onAdSkipped() {
        SplashActivity.animateProgress(progressBar, 100);
        activity.navigateToMainAfter(0L);
    }

    @Override
    public void onAdClosed() {
        SplashActivity.animateProgress(progressBar, 100);
        // A closed ad navigates after 100 ms, while skip and result navigate without delay.
        activity.navigateToMainAfter(100L);
    }

    @Override
    public void onAdResult(boolean shown) {
        SplashActivity.animateProgress(progressBar, 100);
        // Only the result path resets the splash_scr_open_cnt counter to 0, whether or not the ad
        // was shown.
        AdConfigManager.adPrefs.setInt("splash_scr_open_cnt", 0);
        activity.navigateToMainAfter(0L);
    }
}
