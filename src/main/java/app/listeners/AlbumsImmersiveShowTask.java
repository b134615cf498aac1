/*
 * Runnable that, on API 23 and later, adds the 8192 bit to the decor view's system UI visibility.
 * It then drops every pending callback and message on the activity's handler.
 */
package app.listeners;

import android.os.Build;
import android.os.Handler;
import android.view.View;

import com.android.wegallery.AlbumsMediaActivity;

public final class AlbumsImmersiveShowTask implements Runnable {
    public final AlbumsMediaActivity activity;
    public AlbumsImmersiveShowTask(AlbumsMediaActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void run() {
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                View decorView = activity.getWindow().getDecorView();
                // Set the light status bar flag
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 8192);
            } catch (Exception e) {
                // A failure here is only printed, and the handler is still cleared below.
                e.printStackTrace();
            }
        }
        Handler h = activity.handler;
        if (h != null) h.removeCallbacksAndMessages(null);
    }
}
