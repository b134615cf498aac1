package app.listeners;

import androidx.viewpager.widget.ViewPager;

import com.android.fragment.VFilesFragment;
import com.android.wegallery.VMediaPagerActivity;

import adapter.VMediaPagerAdapter;
import app.videoplayer.BaseMediaFragment;
import app.gallery.model.FileModel;

import java.util.ArrayList;

public final class PageChangeListener extends ViewPager.m_2 {
    public final VMediaPagerActivity activity;

    public PageChangeListener(VMediaPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(int position) {
        // A drag was started: notify the page that is being left
        if (this.activity.scrollState == 1) {
            VMediaPagerAdapter adapter = (VMediaPagerAdapter) this.activity.viewPager.getAdapter();
            // currentIndex still names the page being left, so it must be read before it is
            // overwritten below.
            if (adapter.fragments.get(VMediaPagerActivity.currentIndex) != null) {
                ((BaseMediaFragment) adapter.fragments.get(VMediaPagerActivity.currentIndex)).onPageHidden();
            }
        }

        VMediaPagerActivity.currentIndex = position;
        ArrayList<FileModel> files = VFilesFragment.files;
        // A null list or a position past its end leaves currentFile null.
        VMediaPagerActivity.currentFile = files != null && position < files.size() ? VFilesFragment.files.get(position) : null;
        // Runs after currentIndex and currentFile are updated, so the refresh sees the new page.
        VMediaPagerActivity.refreshPages(this.activity);
        this.activity.updateTitle();
    }

    @Override
    public final void b(int state) {
        // Only state 1 is stored; no other state is stored here.
        if (state == 1) {
            this.activity.scrollState = state;
        }

    }
}
