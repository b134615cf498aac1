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

import d4.c_2;
import gallery.album.photos.photogallery.photovault.galleryx.R;

public class GalleryFragment_ViewBinding implements Unbinder {
    public GalleryFragment target;
    public View viewIvMore;
    public View viewIvClose;
    public View viewIvSelectAll;
    public View viewIvUnSelectAll;

    public GalleryFragment_ViewBinding(GalleryFragment target, View source) {
        this.target = target;

        View view;
        target.tabLayout = c_2.a(c_2.b(source, R.ViewIds.tabLayout, "field 'tabLayout'"), R.ViewIds.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.collapsingToolbarLayout = c_2.a(c_2.b(source, R.ViewIds.collapsing_toolbar, "field 'collapsingToolbarLayout'"), R.ViewIds.collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.viewPager = c_2.a(c_2.b(source, R.ViewIds.view_pager, "field 'viewPager'"), R.ViewIds.view_pager, "field 'viewPager'", CustomViewPager.class);
        view = c_2.b(source, R.ViewIds.iv_more, "field 'ivMore' and method 'onViewClicked'");
        target.ivMore = c_2.a(view, R.ViewIds.iv_more, "field 'ivMore'", ImageView.class);
        viewIvMore = view;
        view.setOnClickListener(new GalleryFragment_ViewBinding$a(target));
        target.mLLToolbar = c_2.a(c_2.b(source, R.ViewIds.mLLToolbar, "field 'mLLToolbar'"), R.ViewIds.mLLToolbar, "field 'mLLToolbar'", LinearLayout.class);
        view = c_2.b(source, R.ViewIds.mIvClose, "field 'mIvClose' and method 'onViewClicked'");
        target.mIvClose = c_2.a(view, R.ViewIds.mIvClose, "field 'mIvClose'", ImageView.class);
        viewIvClose = view;
        view.setOnClickListener(new GalleryFragment_ViewBinding$b(target));
        target.mToolbarSelTitle = c_2.a(c_2.b(source, R.ViewIds.mToolbarSelTitle, "field 'mToolbarSelTitle'"), R.ViewIds.mToolbarSelTitle, "field 'mToolbarSelTitle'", TextView.class);
        view = c_2.b(source, R.ViewIds.mIvSelectAll, "field 'mIvSelectAll' and method 'onViewClicked'");
        target.mIvSelectAll = c_2.a(view, R.ViewIds.mIvSelectAll, "field 'mIvSelectAll'", ImageView.class);
        viewIvSelectAll = view;
        view.setOnClickListener(new GalleryFragment_ViewBinding$c(target));
        view = c_2.b(source, R.ViewIds.mIvUnSelectAll, "field 'mIvUnSelectAll' and method 'onViewClicked'");
        target.mIvUnSelectAll = c_2.a(view, R.ViewIds.mIvUnSelectAll, "field 'mIvUnSelectAll'", ImageView.class);
        viewIvUnSelectAll = view;
        view.setOnClickListener(new GalleryFragment_ViewBinding$d(target));
        target.mSelToolbar = c_2.a(c_2.b(source, R.ViewIds.mSelToolbar, "field 'mSelToolbar'"), R.ViewIds.mSelToolbar, "field 'mSelToolbar'", MaterialToolbar.class);
        target.mLLMain = c_2.a(c_2.b(source, R.ViewIds.mLLMain, "field 'mLLMain'"), R.ViewIds.mLLMain, "field 'mLLMain'", LinearLayout.class);
    }

    @Override
    public final void unbind() {
        GalleryFragment target = this.target;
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
