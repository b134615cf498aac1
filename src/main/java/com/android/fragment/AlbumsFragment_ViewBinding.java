/*
 * Wires an AlbumsFragment to its layout: the constructor looks up each child view of the given
 * root by id, casts it to the expected widget type and stores it in the fragment's fields. Five
 * icons also get a click listener that routes into the fragment's single onViewClicked method. The
 * binding keeps its own references to those five views so that unbind can detach their listeners.
 * Unbind then clears every fragment field and may be called only once per binding.
 */
package com.android.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import gallery.album.photos.photogallery.photovault.galleryx.R;

public class AlbumsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here as the marker that the bindings
   * were already cleared.
   */
  public AlbumsFragment target;

  /**
   * Kept only so unbind can remove the click listener; the typed field on the fragment may already
   * be null by then.
   */
  public View searchView;

  public View moreView;

  public View closeView;

  public View selectAllView;

  public View unSelectAllView;

  /**
   * Lookups run in order and each one throws if its id is missing or its view has the wrong type,
   * so a failure partway leaves the earlier fragment fields already assigned.
   */
  public AlbumsFragment_ViewBinding(final AlbumsFragment target, View source) {
    this.target = target;

    View view;
    target.mToolbarTitle = Utils.castView(Utils.findRequiredView(source, R.id.mToolbarTitle, "field 'mToolbarTitle'"), R.id.mToolbarTitle, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.castView(Utils.findRequiredView(source, R.id.mToolbar, "field 'mToolbar'"), R.id.mToolbar, "field 'mToolbar'", MaterialToolbar.class);
    target.searchToolbar = Utils.castView(Utils.findRequiredView(source, R.id.searchToolbar, "field 'searchToolbar'"), R.id.searchToolbar, "field 'searchToolbar'", MaterialToolbar.class);
    target.collapsingToolbar = Utils.castView(Utils.findRequiredView(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'"), R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    // For clickable views the same found view is stored twice: as a typed ImageView on the
    // fragment and as a plain View here for later listener removal.
    view = Utils.findRequiredView(source, R.id.mIvSearch, "field 'mIvSearch' and method 'onViewClicked'");
    target.mIvSearch = Utils.castView(view, R.id.mIvSearch, "field 'mIvSearch'", ImageView.class);
    searchView = view;
    // Every listener holds the fragment, and all five call the same onViewClicked, so the fragment
    // must tell them apart by the view it receives.
    view.setOnClickListener(new AlbumsFragment_ViewBinding$SearchClickListener(target));
    view = Utils.findRequiredView(source, R.id.mIvMore, "field 'mIvMore' and method 'onViewClicked'");
    target.mIvMore = Utils.castView(view, R.id.mIvMore, "field 'mIvMore'", ImageView.class);
    moreView = view;
    view.setOnClickListener(new AlbumsFragment_ViewBinding$MoreClickListener(target));
    target.mRvAlbums = Utils.castView(Utils.findRequiredView(source, R.id.mRvAlbums, "field 'mRvAlbums'"), R.id.mRvAlbums, "field 'mRvAlbums'", RecyclerView.class);
    target.mProgressBar = Utils.castView(Utils.findRequiredView(source, R.id.mProgressBar, "field 'mProgressBar'"), R.id.mProgressBar, "field 'mProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.mIvClose, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = Utils.castView(view, R.id.mIvClose, "field 'mIvClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new AlbumsFragment_ViewBinding$CloseClickListener(target));
    view = Utils.findRequiredView(source, R.id.mIvSelectAll, "field 'mIvSelectAll' and method 'onViewClicked'");
    target.mIvSelectAll = Utils.castView(view, R.id.mIvSelectAll, "field 'mIvSelectAll'", ImageView.class);
    selectAllView = view;
    view.setOnClickListener(new AlbumsFragment_ViewBinding$SelectAllClickListener(target));
    target.mSelToolbar = Utils.castView(Utils.findRequiredView(source, R.id.mSelToolbar, "field 'mSelToolbar'"), R.id.mSelToolbar, "field 'mSelToolbar'", MaterialToolbar.class);
    view = Utils.findRequiredView(source, R.id.mIvUnSelectAll, "field 'mIvUnSelectAll' and method 'onViewClicked'");
    target.mIvUnSelectAll = Utils.castView(view, R.id.mIvUnSelectAll, "field 'mIvUnSelectAll'", ImageView.class);
    unSelectAllView = view;
    view.setOnClickListener(new AlbumsFragment_ViewBinding$UnSelectAllClickListener(target));
    target.mToolbarSelTitle = Utils.castView(Utils.findRequiredView(source, R.id.mToolbarSelTitle, "field 'mToolbarSelTitle'"), R.id.mToolbarSelTitle, "field 'mToolbarSelTitle'", TextView.class);
    target.mSwipeLayout = Utils.castView(Utils.findRequiredView(source, R.id.mSwipeLayout, "field 'mSwipeLayout'"), R.id.mSwipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public final void unbind() {
    AlbumsFragment target = this.target;
    // A second call lands here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so repeated calls are caught even when the fragment
    // instance is the same.
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.searchToolbar = null;
    target.collapsingToolbar = null;
    target.mIvSearch = null;
    target.mIvMore = null;
    target.mRvAlbums = null;
    target.mProgressBar = null;
    target.mIvClose = null;
    target.mIvSelectAll = null;
    target.mSelToolbar = null;
    target.mIvUnSelectAll = null;
    target.mToolbarSelTitle = null;
    target.mSwipeLayout = null;

    // Listeners are removed as well, because they still reference the fragment; a later click
    // would otherwise reach onViewClicked while its view fields are null.
    searchView.setOnClickListener(null);
    searchView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    unSelectAllView.setOnClickListener(null);
    unSelectAllView = null;
  }
}
