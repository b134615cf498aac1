/*
 * Binds an AlbumsMediaActivity to its layout. The constructor looks up each required view by id,
 * casts it to the field's type and stores it on the target. Clicks on eight of these views go to
 * the target's single onViewClicked handler, which tells them apart by the view passed in. Those
 * eight views are also kept in fields of this binding so that unbind can remove their listeners.
 * unbind must run at most once, after the constructor, and it clears every bound field on the
 * target along with the click listeners.
 */
package com.android.wegallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import gallery.album.photos.photogallery.photovault.galleryx.R;

public class AlbumsMediaActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the bindings as cleared.
   */
  public AlbumsMediaActivity target;

  /**
   * This and the following View fields hold the clickable views so that unbind can detach their
   * listeners; unbind also nulls them.
   */
  public View closeView;

  public View selectAllView;

  public View unSelectAllView;

  public View addToAlbumView;

  public View shareView;

  public View hideView;

  public View deleteView;

  public View moreView;

  /**
   * findRequiredView throws IllegalStateException when an id is not found, and castView throws
   * when the view is not of the requested class. The layout passed as source must therefore
   * contain every id used here, each with a matching type.
   */
  public AlbumsMediaActivity_ViewBinding(AlbumsMediaActivity target, View source) {
    this.target = target;

    View view;
    // The last string names the field in the error message if the lookup or cast fails.
    target.mIvImageHeader = Utils.castView(Utils.findRequiredView(source, R.id.mIvImageHeader, "field 'mIvImageHeader'"), R.id.mIvImageHeader, "field 'mIvImageHeader'", ImageView.class);
    target.mToolbar = Utils.castView(Utils.findRequiredView(source, R.id.mToolbar, "field 'mToolbar'"), R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.mRecycler, "field 'recyclerView'"), R.id.mRecycler, "field 'recyclerView'", RecyclerView.class);
    target.mCollapsingToolbar = Utils.castView(Utils.findRequiredView(source, R.id.mCollapsingToolbar, "field 'mCollapsingToolbar'"), R.id.mCollapsingToolbar, "field 'mCollapsingToolbar'", CollapsingToolbarLayout.class);
    target.mAppBarLayout = Utils.castView(Utils.findRequiredView(source, R.id.appbar, "field 'mAppBarLayout'"), R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mProgressBar = Utils.castView(Utils.findRequiredView(source, R.id.mProgressBar, "field 'mProgressBar'"), R.id.mProgressBar, "field 'mProgressBar'", CircularProgressIndicator.class);
    // For clickable views the description also names onViewClicked, so a failure message points at
    // both the field and the handler.
    view = Utils.findRequiredView(source, R.id.mIvClose, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = Utils.castView(view, R.id.mIvClose, "field 'mIvClose'", ImageView.class);
    // Kept before the listener is attached so that unbind can reach this exact view.
    closeView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The same handler serves all eight views; p0 is the clicked view.
        target.onViewClicked(p0);
      }
    });
    target.mToolbarSelTitle = Utils.castView(Utils.findRequiredView(source, R.id.mToolbarSelTitle, "field 'mToolbarSelTitle'"), R.id.mToolbarSelTitle, "field 'mToolbarSelTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mIvSelectAll, "field 'mIvSelectAll' and method 'onViewClicked'");
    target.mIvSelectAll = Utils.castView(view, R.id.mIvSelectAll, "field 'mIvSelectAll'", ImageView.class);
    selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvUnSelectAll, "field 'mIvUnSelectAll' and method 'onViewClicked'");
    target.mIvUnSelectAll = Utils.castView(view, R.id.mIvUnSelectAll, "field 'mIvUnSelectAll'", ImageView.class);
    unSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSelToolbar = Utils.castView(Utils.findRequiredView(source, R.id.mSelToolbar, "field 'mSelToolbar'"), R.id.mSelToolbar, "field 'mSelToolbar'", MaterialToolbar.class);
    view = Utils.findRequiredView(source, R.id.lnr_addToAlbum, "field 'lnrAddToAlbum' and method 'onViewClicked'");
    target.lnrAddToAlbum = Utils.castView(view, R.id.lnr_addToAlbum, "field 'lnrAddToAlbum'", LinearLayout.class);
    addToAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnr_share, "field 'lnrShare' and method 'onViewClicked'");
    target.lnrShare = Utils.castView(view, R.id.lnr_share, "field 'lnrShare'", LinearLayout.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnr_hide, "field 'lnrHide' and method 'onViewClicked'");
    target.lnrHide = Utils.castView(view, R.id.lnr_hide, "field 'lnrHide'", LinearLayout.class);
    hideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnr_delete, "field 'lnrDelete' and method 'onViewClicked'");
    target.lnrDelete = Utils.castView(view, R.id.lnr_delete, "field 'lnrDelete'", LinearLayout.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnr_more, "field 'lnrMore' and method 'onViewClicked'");
    target.lnrMore = Utils.castView(view, R.id.lnr_more, "field 'lnrMore'", LinearLayout.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The bottom menu container and the ad area are bound without listeners.
    target.lnrBottomMenu = Utils.castView(Utils.findRequiredView(source, R.id.lnr_bottomMenu, "field 'lnrBottomMenu'"), R.id.lnr_bottomMenu, "field 'lnrBottomMenu'", LinearLayout.class);
    target.mLLAds = Utils.castView(Utils.findRequiredView(source, R.id.mLLAds, "field 'mLLAds'"), R.id.mLLAds, "field 'mLLAds'", LinearLayout.class);
  }

  @Override
  public final void unbind() {
    AlbumsMediaActivity target = this.target;
    // A second call fails here rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated call hits the check above.
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbind.
    target.mIvImageHeader = null;
    target.mToolbar = null;
    target.recyclerView = null;
    target.mCollapsingToolbar = null;
    target.mAppBarLayout = null;
    target.mProgressBar = null;
    target.mIvClose = null;
    target.mToolbarSelTitle = null;
    target.mIvSelectAll = null;
    target.mIvUnSelectAll = null;
    target.mSelToolbar = null;
    target.lnrAddToAlbum = null;
    target.lnrShare = null;
    target.lnrHide = null;
    target.lnrDelete = null;
    target.lnrMore = null;
    target.lnrBottomMenu = null;
    target.mLLAds = null;

    // Removing the listeners detaches the anonymous listener objects, which reference the target
    // activity, from the views.
    closeView.setOnClickListener(null);
    closeView = null;
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    unSelectAllView.setOnClickListener(null);
    unSelectAllView = null;
    addToAlbumView.setOnClickListener(null);
    addToAlbumView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    hideView.setOnClickListener(null);
    hideView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
