/*
 * Keeps the pager activity in step with the selected page. The new index goes into the shared
 * static GalleryFragment.resetCount, which other listeners read to find the current media, and the
 * activity then refreshes its pages, favorite icon and title.
 */
package app.listeners;

import androidx.viewpager.widget.ViewPager;

import com.android.fragment.GalleryFragment;
import com.android.wegallery.MediaPagerActivity;

import app.gallery.adapter.MediaPagerAdapter;
import app.videoplayer.BaseMediaFragment;

public final class MediaPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

  public final MediaPagerActivity activity;


  public MediaPageChangeListener(final MediaPagerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPageSelected(int position) {
    // After a drag has been seen, unusedIndex stays at SCROLL_STATE_DRAGGING because nothing in
    // this file resets it, and the fragment of the page being left is told it is hidden.
    if (activity.unusedIndex == ViewPager.SCROLL_STATE_DRAGGING) {
      MediaPagerAdapter adapter = (MediaPagerAdapter) activity.viewPager.getAdapter();
      if (adapter.registeredFragments.get(GalleryFragment.resetCount) != null) {
        ((BaseMediaFragment) adapter.registeredFragments.get(GalleryFragment.resetCount)).onPageHidden();
      }
    }

    MediaPagerActivity.requestCode = 0;

    // Updated only after the old page's fragment has been looked up with the previous value.
    GalleryFragment.resetCount = position;
    MediaPagerActivity.refreshMediaPages(activity);
    activity.updateFavoriteIcon();
    activity.updateTitle();
  }

  @Override
  public void onPageScrollStateChanged(int state) {
    // Only the dragging state is recorded.
    if (state == ViewPager.SCROLL_STATE_DRAGGING) {
      activity.unusedIndex = state;
    }
  }
}
