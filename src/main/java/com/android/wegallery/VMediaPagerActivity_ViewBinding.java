/*
 * Wires a VMediaPagerActivity to its inflated layout. The constructor finds each required view by
 * id under source, casts it to the field's type and stores it on the activity, so a missing id or
 * a wrong widget type fails while binding. The share, edit, unhide, delete and more image buttons
 * each get their own listener object. The listeners for edit, unhide, delete and more pass the
 * clicked view to the activity's onViewClicked. unbind reverses all of this once: it nulls the
 * activity fields, detaches the listeners and drops the kept views.
 */
package com.android.wegallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.views.CustomViewPager;
import com.google.android.material.appbar.MaterialToolbar;

import gallery.album.photos.photogallery.photovault.galleryx.R;

public class VMediaPagerActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value marks the bindings as already cleared.
   */
  public VMediaPagerActivity target;

  /**
   * These are kept apart from the activity fields, so unbind can still detach the listeners after
   * it has nulled those fields.
   */
  public View shareView, editView, unhideView, deleteView, moreView;

  public VMediaPagerActivity_ViewBinding(final VMediaPagerActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.castView(Utils.findRequiredView(source, R.id.view_pager, "field 'viewPager'"), R.id.view_pager, "field 'viewPager'", CustomViewPager.class);
    target.mTbTitle = Utils.castView(Utils.findRequiredView(source, R.id.mTbTitle, "field 'mTbTitle'"), R.id.mTbTitle, "field 'mTbTitle'", TextView.class);
    target.mTbSubTitle = Utils.castView(Utils.findRequiredView(source, R.id.mTbSubTitle, "field 'mTbSubTitle'"), R.id.mTbSubTitle, "field 'mTbSubTitle'", TextView.class);
    target.mToolbar = Utils.castView(Utils.findRequiredView(source, R.id.mToolbar, "field 'mToolbar'"), R.id.mToolbar, "field 'mToolbar'", MaterialToolbar.class);
    // A single lookup serves both the field and the click listener, and the message names both
    // uses in the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.mIvShare, "field 'mIvShare' and method 'onViewClicked'");
    target.mIvShare = Utils.castView(view, R.id.mIvShare, "field 'mIvShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new ShareClickListener(target));
    view = Utils.findRequiredView(source, R.id.mIvEdit, "field 'mIvEdit' and method 'onViewClicked'");
    target.mIvEdit = Utils.castView(view, R.id.mIvEdit, "field 'mIvEdit'", ImageView.class);
    editView = view;
    view.setOnClickListener(new EditClickListener(target));
    view = Utils.findRequiredView(source, R.id.mIvUnhide, "field 'mIvUnhide' and method 'onViewClicked'");
    target.mIvUnhide = Utils.castView(view, R.id.mIvUnhide, "field 'mIvUnhide'", ImageView.class);
    unhideView = view;
    view.setOnClickListener(new UnhideClickListener(target));
    view = Utils.findRequiredView(source, R.id.mIvDelete, "field 'mIvDelete' and method 'onViewClicked'");
    target.mIvDelete = Utils.castView(view, R.id.mIvDelete, "field 'mIvDelete'", ImageView.class);
    deleteView = view;
    view.setOnClickListener(new DeleteClickListener(target));
    view = Utils.findRequiredView(source, R.id.mIvMore, "field 'mIvMore' and method 'onViewClicked'");
    target.mIvMore = Utils.castView(view, R.id.mIvMore, "field 'mIvMore'", ImageView.class);
    moreView = view;
    view.setOnClickListener(new MoreClickListener(target));
    target.mLLBottomBar = Utils.castView(Utils.findRequiredView(source, R.id.mLLBottomBar, "field 'mLLBottomBar'"), R.id.mLLBottomBar, "field 'mLLBottomBar'", LinearLayout.class);
    target.mainContent = Utils.castView(Utils.findRequiredView(source, R.id.main_content, "field 'mainContent'"), R.id.main_content, "field 'mainContent'", RelativeLayout.class);
    target.mLLEdit = Utils.castView(Utils.findRequiredView(source, R.id.mLLEdit, "field 'mLLEdit'"), R.id.mLLEdit, "field 'mLLEdit'", LinearLayout.class);
  }

  @Override
  public final void unbind() {
    VMediaPagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a second unbind call throw instead of touching
    // the views again.
    this.target = null;

    target.viewPager = null;
       target.mTbTitle = null;
       target.mTbSubTitle = null;
       target.mToolbar = null;
       target.mIvShare = null;
       target.mIvEdit = null;
       target.mIvUnhide = null;
       target.mIvDelete = null;
       target.mIvMore = null;
       target.mLLBottomBar = null;
       target.mainContent = null;
       target.mLLEdit = null;

           // Removing the listeners drops their references to the activity, so these views no
           // longer keep it reachable through them.
           shareView.setOnClickListener(null);
          shareView = null;
          editView.setOnClickListener(null);
          editView = null;
          unhideView.setOnClickListener(null);
          unhideView = null;
          deleteView.setOnClickListener(null);
          deleteView = null;
          moreView.setOnClickListener(null);
          moreView = null;
  }
}
