/*
 * Clears the light-status-bar flag so the status bar icons draw light again. It then drops every
 * callback and message still pending on the activity's uiHandler.
 */
package app.listeners;

import android.os.Build;
import android.view.View;

import com.android.wegallery.MediaPagerActivity;

public final class LightStatusBarOffRunnable implements Runnable {
    public final MediaPagerActivity activity;

    public LightStatusBarOffRunnable(MediaPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                View decorView = this.activity.getWindow().getDecorView();
                // -8193 is the bitwise complement of 8192, SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, so the
                // AND keeps every other flag and removes only that one.
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & -8193);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (this.activity.uiHandler != null) {
            this.activity.uiHandler.removeCallbacksAndMessages(null);
        }
    }
}
