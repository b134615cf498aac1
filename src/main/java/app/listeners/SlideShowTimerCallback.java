/*
 * Tracks slide changes from the slideshow host. Each change stores the index in
 * SlideShowActivity.startIndex and sets fromMediaPager. On the last slide it schedules a task on a
 * new Handler that shows an ended toast, clears that handler's queue and finishes the activity.
 * Start and stop events are ignored.
 */
package app.listeners;

import android.os.Handler;

import com.android.wegallery.SlideShowActivity;

import app.util.UiUtils;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import app.slideshow.SlideShowHost;

public final class SlideShowTimerCallback implements SlideShowHost.SlideChangeListener {
    public final SlideShowActivity activity;

    public SlideShowTimerCallback(SlideShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSlideShowStart() {

    }

    @Override
    public void onSlideChanged(int i) {
        SlideShowActivity.fromMediaPager = true;
        SlideShowActivity.startIndex = i;
        // On the last slide (index slideCount - 1), finishing is delayed by durationMs. For 10
        // slides, the end comes one interval after index 9 appears.
        if (i == activity.slideCount - 1) {
            // A new Handler replaces uiHandler each time the last index is reported, and it is
            // bound to the Looper of the thread running this callback.
            activity.uiHandler = new Handler();

            activity.uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    UiUtils.showInfoToast(activity, activity.getString(R.string.slideshow_ended));

                    if (activity.uiHandler != null) {
                        activity.uiHandler.removeCallbacksAndMessages(null);
                    }
                    activity.finish();
                }
            }, activity.durationMs);
        }
    }

    @Override
    public void onSlideShowStop() {

    }
}
