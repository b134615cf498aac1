/*
 * Records each slide position. When the last slide (index slideCount - 1) is reached, it schedules
 * a runnable that shows an end toast and finishes the activity after durationMillis.
 */
package app.listeners;

import android.os.Handler;

import com.android.wegallery.VSlideShowActivity;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import app.slideshow.SlideShowHost;
import app.util.UiUtils;

public final class SlideShowListener implements SlideShowHost.SlideChangeListener {

  public final VSlideShowActivity activity;

  public SlideShowListener(final VSlideShowActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSlideChanged(int position) {
    activity.startIndex = position;
    if (position == (activity.slideCount - 1)) {
      // last slide case
      activity.handler = new Handler();
      activity.handler.postDelayed(new Runnable() {
              @Override
              public void run() {
                UiUtils.showInfoToast(activity,  activity.getString(R.string.slideshow_ended));
                if(activity.handler != null) {
                  activity.handler.removeCallbacksAndMessages(null);
                }
                activity.finish();
              }
            },
              activity.durationMillis);
    }
  }

  @Override
  public void onSlideShowStart() {
  }

  @Override
  public void onSlideShowStop() {
  }
}
