package tabs;

import com.google.android.material.tabs.TabLayout;

/**
 * Tab listener of the photos/videos strip. The pager that the strip is set up with does the page
 * switch, so a tab event needs nothing more here.
 */
public final class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
