package app.listeners;

import com.android.wegallery.SlideShowActivity;

/**
 * Runnable that hides the slideshow options panel with the slide-down animation and clears
 * optionsVisible. It also removes every pending callback and message on the activity's handler,
 * including any other queued tasks.
 */
public final class SlideShowHideOptionsTask implements Runnable {
    public final SlideShowActivity activity;

    public SlideShowHideOptionsTask(SlideShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.slideDownHide(activity.mLLOptions);
        activity.optionsVisible = false;
        if (activity.handler != null) {
            activity.handler.removeCallbacksAndMessages(null);
        }
    }
}
