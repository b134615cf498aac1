/*
 * Runs after a settings change. It clears the fragment's pending handler work, backs out of the
 * main activity and resets the splash and initialization flags. When dark mode changed, it also
 * logs the chosen theme and restarts the app from the splash screen.
 */
package app.videoplayer;

import android.content.Intent;

import app.analytics.OfflineSignalStore;
import com.android.fragment.SettingsFragment;
import com.android.wegallery.MainActivity;
import com.android.wegallery.SplashActivity;

public final class SettingsRestartRunnable implements Runnable {
    public final SettingsFragment fragment;

    public SettingsRestartRunnable(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public final void run() {
        if (this.fragment.handler != null) {
            this.fragment.handler.removeCallbacksAndMessages(null);
        }
        MainActivity mainActivity = MainActivity.instance;
        if (mainActivity != null) {
            mainActivity.onBackPressed();
            SplashActivity.splashShown = false;
            MainActivity.isInitialized = false;
            // Cleared before restarting so that a later run does not restart again for the same
            // change.
            if (SettingsFragment.darkModeChanged) {
                SettingsFragment.darkModeChanged = false;
                // Logs AppTheme_Dark only when the stored value equals "Dark", ignoring case; any
                // other value, including the default, logs AppTheme_Light.
                OfflineSignalStore.logItemEvent(mainActivity, mainActivity.preferences.getStringPrefOr("Light", "Light").equalsIgnoreCase("Dark") ? "AppTheme_Dark" : "AppTheme_Light");
                Intent intent = new Intent(mainActivity, SplashActivity.class);
                intent.addFlags(335577088);
                mainActivity.overridePendingTransition(0, 0);
                intent.addFlags(65536);
                mainActivity.startActivity(intent);
                mainActivity.finish();
            }
        }
    }
}
