package app.listeners;

import androidx.viewpager.widget.ViewPager;

import com.android.fragment.VFilesFragment;
import com.android.wegallery.VMediaPagerActivity;

import app.gallery.adapter.MediaPagerAdapter2;
import app.videoplayer.BaseMediaFragment;
import app.gallery.model.FileModel;

import java.util.ArrayList;

public final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final VMediaPagerActivity activity;

    public PageChangeListener(VMediaPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        // A drag was started: notify the page that is being left
        if (this.activity.scrollState == 1) {
            MediaPagerAdapter2 adapter = (MediaPagerAdapter2) this.activity.viewPager.getAdapter();
            // currentIndex still names the page being left, so it must be read before it is
            // overwritten below.
            if (adapter.fragments.get(VMediaPagerActivity.currentIndex) != null) {
                ((BaseMediaFragment) adapter.fragments.get(VMediaPagerActivity.currentIndex)).onPageHidden();
            }
        }

        VMediaPagerActivity.currentIndex = position;
        ArrayList<FileModel> files = VFilesFragment.mediaItems;
        // A null list or a position past its end leaves currentMedia null.
        VMediaPagerActivity.currentMedia = files != null && position < files.size() ? VFilesFragment.mediaItems.get(position) : null;
        // Runs after currentIndex and currentMedia are updated, so the refresh sees the new page.
        VMediaPagerActivity.refreshPages(this.activity);
        this.activity.updateTitle();
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // Only the dragging state is stored; no other state is stored here.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            this.activity.scrollState = state;
        }

    }
}
