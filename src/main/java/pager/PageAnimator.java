package pager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page transformer of MainFragment's pager: pages slide as the pager lays them out and stay fully
 * opaque.
 */
public final class PageAnimator implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(1f);
    }
}
