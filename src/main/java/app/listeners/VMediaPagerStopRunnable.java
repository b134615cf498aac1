/*
 * Shows the VMediaPagerActivity controls, then drops every callback and message still queued on
 * its handler, so nothing pending there runs afterwards.
 */
package app.listeners;

import com.android.wegallery.VMediaPagerActivity;

public final class VMediaPagerStopRunnable implements Runnable {
    public final VMediaPagerActivity activity;

    public VMediaPagerStopRunnable(VMediaPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.showControls();
        if (this.activity.handler != null) {
            this.activity.handler.removeCallbacksAndMessages(null);
        }
    }
}
