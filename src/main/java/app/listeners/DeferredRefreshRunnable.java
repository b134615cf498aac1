/*
 * Refreshes the VMediaPagerActivity pages when run, but only if controlsVisible is true at that
 * moment; otherwise it does nothing.
 */
package app.listeners;

import com.android.wegallery.VMediaPagerActivity;

public final class DeferredRefreshRunnable implements Runnable {
    public final VMediaPagerActivity activity;

    public DeferredRefreshRunnable(VMediaPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (this.activity.controlsVisible) {
            VMediaPagerActivity.refreshPages(this.activity);
        }

    }
}
