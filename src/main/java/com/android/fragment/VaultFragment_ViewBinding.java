/*
 * Binds the vault fragment's views from an inflated layout and wires ten clickable views to click
 * listeners built around the fragment. The constructor looks up each required view by id and casts
 * it into the matching fragment field. For clickable views, it also keeps the view in a field here
 * and attaches a listener. unbind reverses this exactly once: it nulls the fragment fields,
 * detaches each listener through the kept views, and throws on a second call.
 */
package com.android.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.appbar.MaterialToolbar;

import butterknife.internal.Utils;

import gallery.album.photos.photogallery.photovault.galleryx.R;

public class VaultFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; it is set to null by unbind, which is how a second unbind is
     * detected.
     */
    public VaultFragment target;

    /**
     * Views that received click listeners are kept in these fields only so that unbind can detach
     * those listeners after the fragment's own fields are nulled.
     */
    public View settingView;

    public View closeView;

    public View selectAllView;

    public View unSelectAllView;

    public View renameView;

    public View unhideView;

    public View deleteView;

    public View addToAlbumView;

    public View backView;

    public View createView;

    /**
     * Each findRequiredView throws when the id is missing from source, and castView throws when
     * the view is not of the named class. The quoted strings only name the field and method in
     * those error messages. A layout lacking any of these ids therefore fails here at bind time,
     * not later.
     */
    public VaultFragment_ViewBinding(VaultFragment target, View source) {
        this.target = target;

        // Reused for each clickable view so that one lookup serves the fragment field, the kept
        // reference and the listener.
        View view;
        target.mToolbarTitle = Utils.castView(Utils.findRequiredView(source, R.id.mToolbarTitle, "field 'mToolbarTitle'"), R.id.mToolbarTitle, "field 'mToolbarTitle'", TextView.class);
        target.mToolbar = Utils.castView(Utils.findRequiredView(source, R.id.mToolbar, "field 'mToolbar'"), R.id.mToolbar, "field 'mToolbar'", MaterialToolbar.class);
        target.mRecycler = Utils.castView(Utils.findRequiredView(source, R.id.mRecycler, "field 'mRecycler'"), R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
        // Every clickable view follows the same steps: find it, cast it into the fragment field,
        // keep it here, and attach a listener that holds the fragment.
        view = Utils.findRequiredView(source, R.id.mIvSetting, "field 'mIvSetting' and method 'onViewClicked'");
        target.mIvSetting = Utils.castView(view, R.id.mIvSetting, "field 'mIvSetting'", ImageView.class);
        settingView = view;
        view.setOnClickListener(new SettingClickListener(target));
        view = Utils.findRequiredView(source, R.id.mIvClose, "field 'mIvClose' and method 'onViewClicked'");
        target.mIvClose = Utils.castView(view, R.id.mIvClose, "field 'mIvClose'", ImageView.class);
        closeView = view;
        view.setOnClickListener(new CloseClickListener(target));
        target.mToolbarSelTitle = Utils.castView(Utils.findRequiredView(source, R.id.mToolbarSelTitle, "field 'mToolbarSelTitle'"), R.id.mToolbarSelTitle, "field 'mToolbarSelTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.mIvSelectAll, "field 'mIvSelectAll' and method 'onViewClicked'");
        target.mIvSelectAll = Utils.castView(view, R.id.mIvSelectAll, "field 'mIvSelectAll'", ImageView.class);
        selectAllView = view;
        view.setOnClickListener(new SelectAllClickListener(target));
        view = Utils.findRequiredView(source, R.id.mIvUnSelectAll, "field 'mIvUnSelectAll' and method 'onViewClicked'");
        target.mIvUnSelectAll = Utils.castView(view, R.id.mIvUnSelectAll, "field 'mIvUnSelectAll'", ImageView.class);
        unSelectAllView = view;
        view.setOnClickListener(new UnSelectAllClickListener(target));
        target.mSelToolbar = Utils.castView(Utils.findRequiredView(source, R.id.mSelToolbar, "field 'mSelToolbar'"), R.id.mSelToolbar, "field 'mSelToolbar'", MaterialToolbar.class);
        target.mRlToolbar = Utils.castView(Utils.findRequiredView(source, R.id.mRlToolbar, "field 'mRlToolbar'"), R.id.mRlToolbar, "field 'mRlToolbar'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.lnr_rename, "field 'lnrRename' and method 'onViewClicked'");
        target.lnrRename = Utils.castView(view, R.id.lnr_rename, "field 'lnrRename'", LinearLayout.class);
        renameView = view;
        view.setOnClickListener(new RenameClickListener(target));
        // The share row is only assigned to its field; no listener is attached here, so unbind has
        // nothing to detach for it.
        target.lnrShare = Utils.castView(Utils.findRequiredView(source, R.id.lnr_share, "field 'lnrShare'"), R.id.lnr_share, "field 'lnrShare'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.lnr_unhide, "field 'lnrUnhide' and method 'onViewClicked'");
        target.lnrUnhide = Utils.castView(view, R.id.lnr_unhide, "field 'lnrUnhide'", LinearLayout.class);
        unhideView = view;
        view.setOnClickListener(new UnhideClickListener(target));
        view = Utils.findRequiredView(source, R.id.lnr_delete, "field 'lnrDelete' and method 'onViewClicked'");
        target.lnrDelete = Utils.castView(view, R.id.lnr_delete, "field 'lnrDelete'", LinearLayout.class);
        deleteView = view;
        view.setOnClickListener(new DeleteClickListener(target));
        view = Utils.findRequiredView(source, R.id.lnr_addToAlbum, "field 'lnrAddToAlbum' and method 'onViewClicked'");
        target.lnrAddToAlbum = Utils.castView(view, R.id.lnr_addToAlbum, "field 'lnrAddToAlbum'", LinearLayout.class);
        addToAlbumView = view;
        view.setOnClickListener(new AddToAlbumClickListener(target));
        target.lnrBottomMenu = Utils.castView(Utils.findRequiredView(source, R.id.lnr_bottomMenu, "field 'lnrBottomMenu'"), R.id.lnr_bottomMenu, "field 'lnrBottomMenu'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.mIvBack, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(view, R.id.mIvBack, "field 'mIvBack'", ImageView.class);
        backView = view;
        view.setOnClickListener(new BackClickListener(target));
        view = Utils.findRequiredView(source, R.id.mIvCreate, "field 'mIvCreate' and method 'onViewClicked'");
        target.mIvCreate = Utils.castView(view, R.id.mIvCreate, "field 'mIvCreate'", ImageView.class);
        createView = view;
        view.setOnClickListener(new CreateClickListener(target));
    }

    /**
     * Clears the binding once; a second call throws IllegalStateException because target is
     * already null.
     */
    @Override
    public final void unbind() {
        VaultFragment target = this.target;
        if (target == null) throw new java.lang.IllegalStateException("Bindings already cleared.");
        // Cleared first, so any later call fails the check above.
        this.target = null;

        // Nulling these fields drops the fragment's references to this layout's views.
        target.mToolbarTitle = null;
        target.mToolbar = null;
        target.mRecycler = null;
        target.mIvSetting = null;
        target.mIvClose = null;
        target.mToolbarSelTitle = null;
        target.mIvSelectAll = null;
        target.mIvUnSelectAll = null;
        target.mSelToolbar = null;
        target.mRlToolbar = null;
        target.lnrRename = null;
        target.lnrShare = null;
        target.lnrUnhide = null;
        target.lnrDelete = null;
        target.lnrAddToAlbum = null;
        target.lnrBottomMenu = null;
        target.mIvBack = null;
        target.mIvCreate = null;

        // Listeners are detached through the kept views because the fragment fields were just
        // nulled. Each listener holds the fragment, so removing them also drops that reference
        // from the views.
        settingView.setOnClickListener(null);
        settingView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        selectAllView.setOnClickListener(null);
        selectAllView = null;
        unSelectAllView.setOnClickListener(null);
        unSelectAllView = null;
        renameView.setOnClickListener(null);
        renameView = null;
        unhideView.setOnClickListener(null);
        unhideView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
        addToAlbumView.setOnClickListener(null);
        addToAlbumView = null;
        backView.setOnClickListener(null);
        backView = null;
        createView.setOnClickListener(null);
        createView = null;
    }
}
