/*
 * Brings the system UI back through showSystemUi, then cancels everything still queued on
 * autoHideHandler, so nothing pending there runs afterwards.
 */
package app.listeners;

import com.android.wegallery.MediaPagerActivity;

public final class MediaPagerStopRunnable implements Runnable {
    public final MediaPagerActivity activity;

    public MediaPagerStopRunnable(MediaPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.showSystemUi();
        if (this.activity.autoHideHandler != null) {
            this.activity.autoHideHandler.removeCallbacksAndMessages(null);
        }
    }
}
