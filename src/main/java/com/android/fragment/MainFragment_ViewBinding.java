/*
 * Binds MainFragment's bottom navigation, pager and menu rows to views found in source, and undoes
 * that binding. Each of the six clickable rows gets its own debouncing listener. Every one of them
 * calls the same onViewClicked with the clicked view, so the fragment must tell the rows apart by
 * the view it receives. This object keeps raw references to those six rows, so unbind can still
 * detach their listeners after it has nulled the fragment's fields.
 */
package com.android.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.android.views.CustomViewPager;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import butterknife.internal.Utils;
import gallery.album.photos.photogallery.photovault.galleryx.R;

public class MainFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; null afterwards marks the binding as
     * cleared.
     */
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
        // Each required lookup throws if the id is missing or the view has another type, so
        // binding stops at the first mismatch and leaves any later fields unset.
        target.bottomNavigationView = Utils.castView(Utils.findRequiredView(source, R.id.navigation, "field 'bottomNavigationView'"), R.id.navigation, "field 'bottomNavigationView'", BottomNavigationView.class);
        target.viewPager = Utils.castView(Utils.findRequiredView(source, R.id.viewpager, "field 'viewPager'"), R.id.viewpager, "field 'viewPager'", CustomViewPager.class);
        // The description string, which also names onViewClicked, is used only in the exception
        // message when this row is missing.
        view = Utils.findRequiredView(source, R.id.lnr_addToAlbum, "field 'lnrAddToAlbum' and method 'onViewClicked'");
        target.lnrAddToAlbum = Utils.castView(view, R.id.lnr_addToAlbum, "field 'lnrAddToAlbum'", LinearLayout.class);
        viewLnrAddToAlbum = view;
        view.setOnClickListener(new MainFragment_ViewBinding$a(target));
        view = Utils.findRequiredView(source, R.id.lnr_share, "field 'lnrShare' and method 'onViewClicked'");
        target.lnrShare = Utils.castView(view, R.id.lnr_share, "field 'lnrShare'", LinearLayout.class);
        viewLnrShare = view;
        view.setOnClickListener(new MainFragment_ViewBinding$b(target));
        view = Utils.findRequiredView(source, R.id.lnr_rename, "field 'lnrRename' and method 'onViewClicked'");
        target.lnrRename = Utils.castView(view, R.id.lnr_rename, "field 'lnrRename'", LinearLayout.class);
        viewLnrRename = view;
        view.setOnClickListener(new MainFragment_ViewBinding$c(target));
        view = Utils.findRequiredView(source, R.id.lnr_hide, "field 'lnrHide' and method 'onViewClicked'");
        target.lnrHide = Utils.castView(view, R.id.lnr_hide, "field 'lnrHide'", LinearLayout.class);
        viewLnrHide = view;
        view.setOnClickListener(new MainFragment_ViewBinding$d(target));
        view = Utils.findRequiredView(source, R.id.lnr_delete, "field 'lnrDelete' and method 'onViewClicked'");
        target.lnrDelete = Utils.castView(view, R.id.lnr_delete, "field 'lnrDelete'", LinearLayout.class);
        viewLnrDelete = view;
        view.setOnClickListener(new MainFragment_ViewBinding$e(target));
        view = Utils.findRequiredView(source, R.id.lnr_more, "field 'lnrMore' and method 'onViewClicked'");
        target.lnrMore = Utils.castView(view, R.id.lnr_more, "field 'lnrMore'", LinearLayout.class);
        viewLnrMore = view;
        view.setOnClickListener(new MainFragment_ViewBinding$f(target));
        // lnrBottomMenu is bound without a listener, unlike the six rows above.
        target.lnrBottomMenu = Utils.castView(Utils.findRequiredView(source, R.id.lnr_bottomMenu, "field 'lnrBottomMenu'"), R.id.lnr_bottomMenu, "field 'lnrBottomMenu'", LinearLayout.class);
    }

    @Override
    public final void unbind() {
        MainFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field resets, so any later unbind call on this binding fails the null
        // check above.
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

        // Each row's listener is removed before the reference is dropped; nulling the reference
        // alone would leave the listener, and through it the fragment, attached to the view.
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
