/*
 * Runnable that fills the main ViewPager with three pages: GalleryFragment, AlbumsFragment and
 * ToolsFragment, in that order.
 */
package app.videoplayer;

import androidx.viewpager.widget.ViewPager;

import app.gallery.adapter.PagerFragmentAdapter;

import com.android.fragment.AlbumsFragment;
import com.android.fragment.GalleryFragment;
import com.android.fragment.MainFragment;
import com.android.fragment.ToolsFragment;

public final class PagerSetupTask implements Runnable {
    public final MainFragment refMainFrag;
    public final ViewPager viewPager;

    public PagerSetupTask(MainFragment mainFrag, ViewPager pager) {
        this.refMainFrag = mainFrag;
        this.viewPager = pager;
    }

    @Override
    public final void run() {
        // The child fragment manager ties the pages to MainFragment rather than to the activity.
        PagerFragmentAdapter adapter = new PagerFragmentAdapter(this.refMainFrag.getChildFragmentManager());
        adapter.addFragment(new GalleryFragment());
        adapter.addFragment(new AlbumsFragment());
        adapter.addFragment(new ToolsFragment());
        this.viewPager.setAdapter(adapter);
        // The offscreen limit equals the page count, 3, so every page stays created while another
        // is shown.
        this.viewPager.setOffscreenPageLimit(adapter.getCount());
    }
}
