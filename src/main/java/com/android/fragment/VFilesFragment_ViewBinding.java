/*
 * Connects a VFilesFragment's widget fields to views found under a layout root and sends clicks
 * from nine of those views to the fragment's onViewClicked. The constructor does all lookups and
 * listener wiring in one pass. Each widget is located by id, cast to its expected type and stored
 * on the fragment. Each clickable view is also kept here so that unbind can detach its listener
 * later. The binding must be built once the layout exists, and unbind may then be called only
 * once.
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

import gallery.album.photos.photogallery.photovault.galleryx.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Holds the fragment and one view per clickable widget for the life of the binding, so that unbind
 * can reach every listener it set.
 */
public class VFilesFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and unbind checks for that null to refuse a second call.
   */
  public VFilesFragment target;

  /**
   * This and the other View fields hold the same objects as the fragment's matching widget fields,
   * typed as plain View, only for clearing listeners.
   */
  public View mIvBackView;

  public View mIvMoreView;

  public View mIvCloseView;

  public View mIvSelectAllView;

  public View mIvUnSelectAllView;

  public View lnrAddToAlbumView;

  public View lnrUnhideView;

  public View lnrShareView;

  public View lnrDeleteView;

  /**
   * The source view must contain every id looked up below. Utils.findRequiredView throws
   * IllegalStateException on the first missing id, and castView throws if a view has an unexpected
   * class, so a layout change can break this constructor partway through.
   */
  public VFilesFragment_ViewBinding(final VFilesFragment target, View source) {
    this.target = target;

    View view;
    // The quoted description appears only in the exception message when the lookup or cast fails.
    // It names the field, and the handler if one is wired.
    view = Utils.findRequiredView(source, R.id.mIvBack, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.mIvBack, "field 'mIvBack'", ImageView.class);
    mIvBackView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // debounced, so double taps reach the fragment once. All nine listeners call the same
    // onViewClicked, which must tell them apart by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Widgets without a click handler are cast and stored in one expression. No View is kept for
    // them because unbind has no listener to remove.
    target.mTvTitle = Utils.castView(Utils.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'"), R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mIvMore, "field 'mIvMore' and method 'onViewClicked'");
    target.mIvMore = Utils.castView(view, R.id.mIvMore, "field 'mIvMore'", ImageView.class);
    mIvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mToolbar and mSelToolbar are both MaterialToolbar. Changing either widget's type in the
    // layout makes castView fail here.
    target.mToolbar = Utils.castView(Utils.findRequiredView(source, R.id.mToolbar, "field 'mToolbar'"), R.id.mToolbar, "field 'mToolbar'", MaterialToolbar.class);
    view = Utils.findRequiredView(source, R.id.mIvClose, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = Utils.castView(view, R.id.mIvClose, "field 'mIvClose'", ImageView.class);
    mIvCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mToolbarSelTitle = Utils.castView(Utils.findRequiredView(source, R.id.mToolbarSelTitle, "field 'mToolbarSelTitle'"), R.id.mToolbarSelTitle, "field 'mToolbarSelTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mIvSelectAll, "field 'mIvSelectAll' and method 'onViewClicked'");
    target.mIvSelectAll = Utils.castView(view, R.id.mIvSelectAll, "field 'mIvSelectAll'", ImageView.class);
    mIvSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvUnSelectAll, "field 'mIvUnSelectAll' and method 'onViewClicked'");
    target.mIvUnSelectAll = Utils.castView(view, R.id.mIvUnSelectAll, "field 'mIvUnSelectAll'", ImageView.class);
    mIvUnSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSelToolbar = Utils.castView(Utils.findRequiredView(source, R.id.mSelToolbar, "field 'mSelToolbar'"), R.id.mSelToolbar, "field 'mSelToolbar'", MaterialToolbar.class);
    target.mRlToolbar = Utils.castView(Utils.findRequiredView(source, R.id.mRlToolbar, "field 'mRlToolbar'"), R.id.mRlToolbar, "field 'mRlToolbar'", RelativeLayout.class);
    target.mRecycler = Utils.castView(Utils.findRequiredView(source, R.id.mRecycler, "field 'mRecycler'"), R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
    target.mIvNoData = Utils.castView(Utils.findRequiredView(source, R.id.mIvNoData, "field 'mIvNoData'"), R.id.mIvNoData, "field 'mIvNoData'", ImageView.class);
    target.mTvNoData = Utils.castView(Utils.findRequiredView(source, R.id.mTvNoData, "field 'mTvNoData'"), R.id.mTvNoData, "field 'mTvNoData'", TextView.class);
    target.mLLNoData = Utils.castView(Utils.findRequiredView(source, R.id.mLLNoData, "field 'mLLNoData'"), R.id.mLLNoData, "field 'mLLNoData'", LinearLayout.class);
    // The layout id uses underscores while the field is camelCase. The id and the field are linked
    // only by this line.
    view = Utils.findRequiredView(source, R.id.lnr_addToAlbum, "field 'lnrAddToAlbum' and method 'onViewClicked'");
    target.lnrAddToAlbum = Utils.castView(view, R.id.lnr_addToAlbum, "field 'lnrAddToAlbum'", LinearLayout.class);
    lnrAddToAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnr_unhide, "field 'lnrUnhide' and method 'onViewClicked'");
    target.lnrUnhide = Utils.castView(view, R.id.lnr_unhide, "field 'lnrUnhide'", LinearLayout.class);
    lnrUnhideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnr_share, "field 'lnrShare' and method 'onViewClicked'");
    target.lnrShare = Utils.castView(view, R.id.lnr_share, "field 'lnrShare'", LinearLayout.class);
    lnrShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnr_delete, "field 'lnrDelete' and method 'onViewClicked'");
    target.lnrDelete = Utils.castView(view, R.id.lnr_delete, "field 'lnrDelete'", LinearLayout.class);
    lnrDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound last. If any earlier lookup throws, this field and those after the failing one stay
    // unset on the fragment.
    target.lnrBottomMenu = Utils.castView(Utils.findRequiredView(source, R.id.lnr_bottomMenu, "field 'lnrBottomMenu'"), R.id.lnr_bottomMenu, "field 'lnrBottomMenu'", LinearLayout.class);
  }

  /**
   * Detaches the binding from the fragment. Afterwards every widget field on the fragment is null,
   * so fragment code that runs after unbind must not touch them.
   */
  @Override
  public final void unbind() {
    VFilesFragment target = this.target;
    // A second call finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the other fields are released, which makes any later call fail
    // fast at the check above.
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mIvMore = null;
    target.mToolbar = null;
    target.mIvClose = null;
    target.mToolbarSelTitle = null;
    target.mIvSelectAll = null;
    target.mIvUnSelectAll = null;
    target.mSelToolbar = null;
    target.mRlToolbar = null;
    target.mRecycler = null;
    target.mIvNoData = null;
    target.mTvNoData = null;
    target.mLLNoData = null;
    target.lnrAddToAlbum = null;
    target.lnrUnhide = null;
    target.lnrShare = null;
    target.lnrDelete = null;
    target.lnrBottomMenu = null;

    // Each listener is removed before its view reference is dropped. The anonymous listeners
    // capture the fragment, so a view that outlives this binding would otherwise keep the fragment
    // reachable.
    mIvBackView.setOnClickListener(null);
    mIvBackView = null;
    mIvMoreView.setOnClickListener(null);
    mIvMoreView = null;
    mIvCloseView.setOnClickListener(null);
    mIvCloseView = null;
    mIvSelectAllView.setOnClickListener(null);
    mIvSelectAllView = null;
    mIvUnSelectAllView.setOnClickListener(null);
    mIvUnSelectAllView = null;
    lnrAddToAlbumView.setOnClickListener(null);
    lnrAddToAlbumView = null;
    lnrUnhideView.setOnClickListener(null);
    lnrUnhideView = null;
    lnrShareView.setOnClickListener(null);
    lnrShareView = null;
    // lnrDeleteView is the last clickable view bound in the constructor. A new clickable widget
    // needs both a null-out of its fragment field above and a listener reset here.
    lnrDeleteView.setOnClickListener(null);
    lnrDeleteView = null;
  }
}
