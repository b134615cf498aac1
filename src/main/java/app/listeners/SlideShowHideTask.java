/*
 * Slides the slideshow's option bar down out of view, marks the options hidden, then clears every
 * pending callback and message on slideHandler.
 */
package app.listeners;

import com.android.wegallery.VSlideShowActivity;

public final class SlideShowHideTask implements Runnable {

  public final VSlideShowActivity activity;

  public SlideShowHideTask(final VSlideShowActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.slideDownHide(activity.mLLOptions);
    activity.optionsVisible = false;

    if(activity.slideHandler != null) {
      activity.slideHandler.removeCallbacksAndMessages(null);
    }
  }
}
