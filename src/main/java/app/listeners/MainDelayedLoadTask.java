/*
 * Runnable that removes everything queued on the activity's delayHandler, not its main handler. It
 * then starts ads with the activity's sessionListener.
 */
package app.listeners;

import android.os.Handler;

import app.ads.AdConfigManager;

import com.android.wegallery.MainActivity;

public final class MainDelayedLoadTask implements Runnable {
    public final MainActivity activity;
    public MainDelayedLoadTask(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void run() {
        Handler h = activity.delayHandler;
        // A null handler is skipped and ads still start.
        if (h != null) h.removeCallbacksAndMessages(null);
        AdConfigManager.initAds(activity, activity.sessionListener);
    }
}
