/*
 * Binds VaultActivity's layout views to its fields and wires the four floating buttons to
 * onViewClicked through debounced click classes, and unbind reverses both. Each required view is
 * looked up and cast, so a missing id or a wrong view type fails at bind time with the given field
 * description. The button views are kept in this object so their listeners can be removed later.
 */
package com.android.wegallery;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import gallery.album.photos.photogallery.photovault.galleryx.R;

public class VaultActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so null means the bindings are already cleared.
   */
  public VaultActivity target;

  public View fabPhotoView;

  public View fabVideoView;

  public View fabFolderView;

  public View fabAddView;

  public VaultActivity_ViewBinding(final VaultActivity target, View source) {
    this.target = target;

    View view;
    // rootVault and mLLAds get no listener, so they are not kept in fields here.
    target.rootVault = Utils.castView(Utils.findRequiredView(source, R.id.root_vault, "field 'rootVault'"), R.id.root_vault, "field 'rootVault'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.fabPhoto, "field 'fabPhoto' and method 'onViewClicked'");
    target.fabPhoto = Utils.castView(view, R.id.fabPhoto, "field 'fabPhoto'", FloatingActionButton.class);
    fabPhotoView = view;
    // The listener forwards to target.onViewClicked, and its debouncing base class drops clicks
    // that arrive too close together.
    view.setOnClickListener(new FabPhotoClick(target));
    view = Utils.findRequiredView(source, R.id.fabVideo, "field 'fabVideo' and method 'onViewClicked'");
    target.fabVideo = Utils.castView(view, R.id.fabVideo, "field 'fabVideo'", FloatingActionButton.class);
    fabVideoView = view;
    view.setOnClickListener(new FabVideoClick(target));
    view = Utils.findRequiredView(source, R.id.fabFolder, "field 'fabFolder' and method 'onViewClicked'");
    target.fabFolder = Utils.castView(view, R.id.fabFolder, "field 'fabFolder'", FloatingActionButton.class);
    fabFolderView = view;
    view.setOnClickListener(new FabFolderClick(target));
    view = Utils.findRequiredView(source, R.id.fabAdd, "field 'fabAdd' and method 'onViewClicked'");
    target.fabAdd = Utils.castView(view, R.id.fabAdd, "field 'fabAdd'", FloatingActionButton.class);
    fabAddView = view;
    view.setOnClickListener(new FabAddClick(target));
    target.mLLAds = Utils.castView(Utils.findRequiredView(source, R.id.mLLAds, "field 'mLLAds'"), R.id.mLLAds, "field 'mLLAds'", LinearLayout.class);
  }

  @Override
  public final void unbind() {
    VaultActivity target = this.target;
    // Calling unbind a second time throws, and the local copy lets the field be nulled right after
    // the check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootVault = null;
    target.fabPhoto = null;
    target.fabVideo = null;
    target.fabFolder = null;
    target.fabAdd = null;
    target.mLLAds = null;

    // Listeners are removed so the views no longer hold the activity through them.
    fabPhotoView.setOnClickListener(null);
    fabPhotoView = null;
    fabVideoView.setOnClickListener(null);
    fabVideoView = null;
    fabFolderView.setOnClickListener(null);
    fabFolderView = null;
    fabAddView.setOnClickListener(null);
    fabAddView = null;
  }
}
