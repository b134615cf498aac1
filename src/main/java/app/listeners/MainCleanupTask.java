package app.listeners;

import android.os.Handler;

import app.ads.AdConfigManager;
import com.android.wegallery.MainActivity;

/**
 * Stops every pending callback on the activity's handler, then starts ads with no listener.
 */
public final class MainCleanupTask implements Runnable {
    public final MainActivity activity;
    public MainCleanupTask(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void run() {
        // The handler may be null, so it is checked before clearing.
        Handler h = activity.handler;
        if (h != null) h.removeCallbacksAndMessages(null);
        AdConfigManager.initAds(activity, null);
    }
}
