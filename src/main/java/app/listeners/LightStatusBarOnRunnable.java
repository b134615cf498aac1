/*
 * Sets the light-status-bar flag, which the platform honours from API 23, so the status bar icons
 * draw dark. It then removes every pending callback and message on statusBarHandler.
 */
package app.listeners;

import android.os.Build;
import android.view.View;

import com.android.wegallery.MediaPagerActivity;

public final class LightStatusBarOnRunnable implements Runnable {
    public final MediaPagerActivity activity;

    public LightStatusBarOnRunnable(MediaPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                View decorView = this.activity.getWindow().getDecorView();
                // OR-ing keeps the other system UI flags as they were.
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (this.activity.statusBarHandler != null) {
            this.activity.statusBarHandler.removeCallbacksAndMessages(null);
        }
    }
}
