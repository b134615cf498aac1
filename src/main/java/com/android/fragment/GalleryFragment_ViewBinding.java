/*
 * Binds GalleryFragment's views from an inflated layout and later releases them. The constructor
 * looks up each required id in source, casts it to the expected widget type and stores it in the
 * fragment's field. Four icons also get their own debouncing listener, and every listener calls
 * the same onViewClicked with the clicked view. The binding keeps its own references to those four
 * views, so unbind can detach their listeners after it has nulled the fragment's fields; unbind
 * succeeds only once per binding.
 */
package com.android.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.android.views.CustomViewPager;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

import butterknife.internal.Utils;
import gallery.album.photos.photogallery.photovault.galleryx.R;

public class GalleryFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled; unbind sets it to null, and that is how a second
     * unbind call is detected.
     */
    public GalleryFragment target;
    /**
     * Raw views that carry click listeners, kept here because unbind nulls the fragment's typed
     * fields before it detaches the listeners.
     */
    public View viewIvMore;
    public View viewIvClose;
    public View viewIvSelectAll;
    public View viewIvUnSelectAll;

    public GalleryFragment_ViewBinding(GalleryFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException if the id is absent from source, and
        // castView throws if the view has another type, so a layout mismatch fails here rather
        // than on first use.
        target.tabLayout = Utils.castView(Utils.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'"), R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.collapsingToolbarLayout = Utils.castView(Utils.findRequiredView(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'"), R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.viewPager = Utils.castView(Utils.findRequiredView(source, R.id.view_pager, "field 'viewPager'"), R.id.view_pager, "field 'viewPager'", CustomViewPager.class);
        // The view is looked up once through the shared local, then stored as ivMore, kept in
        // viewIvMore and given a listener.
        view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
        target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
        viewIvMore = view;
        // Each listener holds target, so it must be removed in unbind or the view keeps the
        // fragment reachable through it.
        view.setOnClickListener(new GalleryFragment_ViewBinding$a(target));
        target.mLLToolbar = Utils.castView(Utils.findRequiredView(source, R.id.mLLToolbar, "field 'mLLToolbar'"), R.id.mLLToolbar, "field 'mLLToolbar'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.mIvClose, "field 'mIvClose' and method 'onViewClicked'");
        target.mIvClose = Utils.castView(view, R.id.mIvClose, "field 'mIvClose'", ImageView.class);
        viewIvClose = view;
        view.setOnClickListener(new GalleryFragment_ViewBinding$b(target));
        target.mToolbarSelTitle = Utils.castView(Utils.findRequiredView(source, R.id.mToolbarSelTitle, "field 'mToolbarSelTitle'"), R.id.mToolbarSelTitle, "field 'mToolbarSelTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.mIvSelectAll, "field 'mIvSelectAll' and method 'onViewClicked'");
        target.mIvSelectAll = Utils.castView(view, R.id.mIvSelectAll, "field 'mIvSelectAll'", ImageView.class);
        viewIvSelectAll = view;
        view.setOnClickListener(new GalleryFragment_ViewBinding$c(target));
        view = Utils.findRequiredView(source, R.id.mIvUnSelectAll, "field 'mIvUnSelectAll' and method 'onViewClicked'");
        target.mIvUnSelectAll = Utils.castView(view, R.id.mIvUnSelectAll, "field 'mIvUnSelectAll'", ImageView.class);
        viewIvUnSelectAll = view;
        view.setOnClickListener(new GalleryFragment_ViewBinding$d(target));
        target.mSelToolbar = Utils.castView(Utils.findRequiredView(source, R.id.mSelToolbar, "field 'mSelToolbar'"), R.id.mSelToolbar, "field 'mSelToolbar'", MaterialToolbar.class);
        target.mLLMain = Utils.castView(Utils.findRequiredView(source, R.id.mLLMain, "field 'mLLMain'"), R.id.mLLMain, "field 'mLLMain'", LinearLayout.class);
    }

    @Override
    public final void unbind() {
        GalleryFragment target = this.target;
        // A second call finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.collapsingToolbarLayout = null;
        target.viewPager = null;
        target.ivMore = null;
        target.mLLToolbar = null;
        target.mIvClose = null;
        target.mToolbarSelTitle = null;
        target.mIvSelectAll = null;
        target.mIvUnSelectAll = null;
        target.mSelToolbar = null;
        target.mLLMain = null;

        // Removing the listener drops the view's path back to the fragment through the listener's
        // fragment field.
        viewIvMore.setOnClickListener(null);
        viewIvMore = null;
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
        viewIvSelectAll.setOnClickListener(null);
        viewIvSelectAll = null;
        viewIvUnSelectAll.setOnClickListener(null);
        viewIvUnSelectAll = null;
    }
}
