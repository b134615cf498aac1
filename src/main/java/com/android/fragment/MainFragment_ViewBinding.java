package com.android.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.android.views.CustomViewPager;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import d4.c_2;
import gallery.album.photos.photogallery.photovault.galleryx.R;

public class MainFragment_ViewBinding implements Unbinder {
    public MainFragment target;
    public View viewLnrAddToAlbum;
    public View viewLnrShare;
    public View viewLnrRename;
    public View viewLnrHide;
    public View viewLnrDelete;
    public View viewLnrMore;

    public MainFragment_ViewBinding(MainFragment target, View source) {
        this.target = target;

        View view;
        target.bottomNavigationView = c_2.a(c_2.b(source, R.ViewIds.navigation, "field 'bottomNavigationView'"), R.ViewIds.navigation, "field 'bottomNavigationView'", BottomNavigationView.class);
        target.viewPager = c_2.a(c_2.b(source, R.ViewIds.viewpager, "field 'viewPager'"), R.ViewIds.viewpager, "field 'viewPager'", CustomViewPager.class);
        view = c_2.b(source, R.ViewIds.lnr_addToAlbum, "field 'lnrAddToAlbum' and method 'onViewClicked'");
        target.lnrAddToAlbum = c_2.a(view, R.ViewIds.lnr_addToAlbum, "field 'lnrAddToAlbum'", LinearLayout.class);
        viewLnrAddToAlbum = view;
        view.setOnClickListener(new MainFragment_ViewBinding$a(target));
        view = c_2.b(source, R.ViewIds.lnr_share, "field 'lnrShare' and method 'onViewClicked'");
        target.lnrShare = c_2.a(view, R.ViewIds.lnr_share, "field 'lnrShare'", LinearLayout.class);
        viewLnrShare = view;
        view.setOnClickListener(new MainFragment_ViewBinding$b(target));
        view = c_2.b(source, R.ViewIds.lnr_rename, "field 'lnrRename' and method 'onViewClicked'");
        target.lnrRename = c_2.a(view, R.ViewIds.lnr_rename, "field 'lnrRename'", LinearLayout.class);
        viewLnrRename = view;
        view.setOnClickListener(new MainFragment_ViewBinding$c(target));
        view = c_2.b(source, R.ViewIds.lnr_hide, "field 'lnrHide' and method 'onViewClicked'");
        target.lnrHide = c_2.a(view, R.ViewIds.lnr_hide, "field 'lnrHide'", LinearLayout.class);
        viewLnrHide = view;
        view.setOnClickListener(new MainFragment_ViewBinding$d(target));
        view = c_2.b(source, R.ViewIds.lnr_delete, "field 'lnrDelete' and method 'onViewClicked'");
        target.lnrDelete = c_2.a(view, R.ViewIds.lnr_delete, "field 'lnrDelete'", LinearLayout.class);
        viewLnrDelete = view;
        view.setOnClickListener(new MainFragment_ViewBinding$e(target));
        view = c_2.b(source, R.ViewIds.lnr_more, "field 'lnrMore' and method 'onViewClicked'");
        target.lnrMore = c_2.a(view, R.ViewIds.lnr_more, "field 'lnrMore'", LinearLayout.class);
        viewLnrMore = view;
        view.setOnClickListener(new MainFragment_ViewBinding$f(target));
        target.lnrBottomMenu = c_2.a(c_2.b(source, R.ViewIds.lnr_bottomMenu, "field 'lnrBottomMenu'"), R.ViewIds.lnr_bottomMenu, "field 'lnrBottomMenu'", LinearLayout.class);
    }

    @Override
    public final void unbind() {
        MainFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bottomNavigationView = null;
        target.viewPager = null;
        target.lnrAddToAlbum = null;
        target.lnrShare = null;
        target.lnrRename = null;
        target.lnrHide = null;
        target.lnrDelete = null;
        target.lnrMore = null;
        target.lnrBottomMenu = null;

        viewLnrAddToAlbum.setOnClickListener(null);
        viewLnrAddToAlbum = null;
        viewLnrShare.setOnClickListener(null);
        viewLnrShare = null;
        viewLnrRename.setOnClickListener(null);
        viewLnrRename = null;
        viewLnrHide.setOnClickListener(null);
        viewLnrHide = null;
        viewLnrDelete.setOnClickListener(null);
        viewLnrDelete = null;
        viewLnrMore.setOnClickListener(null);
        viewLnrMore = null;
    }
}
