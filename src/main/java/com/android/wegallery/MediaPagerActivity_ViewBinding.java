/*
 * Looks up views in a given view hierarchy by resource id, stores them in fields of a
 * MediaPagerActivity, and routes clicks on six image views to the activity's onViewClicked. The
 * constructor does all binding at once and unbind reverses it, so each instance supports one bind
 * followed by at most one successful unbind. The six clickable views are also kept here so unbind
 * can detach their listeners after the activity's own fields are cleared.
 */
package com.android.wegallery;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.Unbinder;

import com.android.views.CustomViewPager;
import com.google.android.material.appbar.MaterialToolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import gallery.album.photos.photogallery.photovault.galleryx.R;

public class MediaPagerActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and a null value is how a second unbind call is detected.
   */
  public MediaPagerActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the activity's matching field is
   * nulled separately.
   */
  public View shareView;

  public View editView;

  public View favView;

  public View deleteView;

  public View moreView;

  public View rotateView;

  /**
   * Utils.findRequiredView throws if an id is absent from source, and castView throws if the view
   * is not the expected class, so a layout mismatch fails here rather than later as a null field.
   */
  public MediaPagerActivity_ViewBinding(final MediaPagerActivity target, View source) {
    this.target = target;

    // Reused for each clickable view so the same reference can be stored, cast and given a
    // listener.
    View view;
    target.viewPager = Utils.castView(Utils.findRequiredView(source, R.id.view_pager, "field 'viewPager'"), R.id.view_pager, "field 'viewPager'", CustomViewPager.class);
    target.mTbTitle = Utils.castView(Utils.findRequiredView(source, R.id.mTbTitle, "field 'mTbTitle'"), R.id.mTbTitle, "field 'mTbTitle'", TextView.class);
    target.mTbSubTitle = Utils.castView(Utils.findRequiredView(source, R.id.mTbSubTitle, "field 'mTbSubTitle'"), R.id.mTbSubTitle, "field 'mTbSubTitle'", TextView.class);
    target.mToolbar = Utils.castView(Utils.findRequiredView(source, R.id.mToolbar, "field 'mToolbar'"), R.id.mToolbar, "field 'mToolbar'", MaterialToolbar.class);
    // The description names both the field and the click method, so a missing-view error reports
    // both bindings that depend on this id.
    view = Utils.findRequiredView(source, R.id.mIvShare, "field 'mIvShare' and method 'onViewClicked'");
    target.mIvShare = Utils.castView(view, R.id.mIvShare, "field 'mIvShare'", ImageView.class);
    shareView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's posted
    // re-enable has run, which guards against double taps firing onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view calls the same handler, so onViewClicked has to tell the buttons
        // apart by the passed view, for example by its id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvEdit, "field 'mIvEdit' and method 'onViewClicked'");
    target.mIvEdit = Utils.castView(view, R.id.mIvEdit, "field 'mIvEdit'", ImageView.class);
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvFav, "field 'mIvFav' and method 'onViewClicked'");
    target.mIvFav = Utils.castView(view, R.id.mIvFav, "field 'mIvFav'", ImageView.class);
    favView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvDelete, "field 'mIvDelete' and method 'onViewClicked'");
    target.mIvDelete = Utils.castView(view, R.id.mIvDelete, "field 'mIvDelete'", ImageView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvMore, "field 'mIvMore' and method 'onViewClicked'");
    target.mIvMore = Utils.castView(view, R.id.mIvMore, "field 'mIvMore'", ImageView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These containers are bound as fields only; they get no click listener here and so need no
    // entry in the listener cleanup of unbind.
    target.mLLBottomBar = Utils.castView(Utils.findRequiredView(source, R.id.mLLBottomBar, "field 'mLLBottomBar'"), R.id.mLLBottomBar, "field 'mLLBottomBar'", LinearLayout.class);
    target.mainContent = Utils.castView(Utils.findRequiredView(source, R.id.main_content, "field 'mainContent'"), R.id.main_content, "field 'mainContent'", RelativeLayout.class);
    target.mLLEdit = Utils.castView(Utils.findRequiredView(source, R.id.mLLEdit, "field 'mLLEdit'"), R.id.mLLEdit, "field 'mLLEdit'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mIvRotate, "field 'mIvRotate' and method 'onViewClicked'");
    target.mIvRotate = Utils.castView(view, R.id.mIvRotate, "field 'mIvRotate'", ImageView.class);
    rotateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Both seek bars and their frames are bound as plain fields; any change listeners on them are
    // not set by this class.
    target.seekBt = Utils.castView(Utils.findRequiredView(source, R.id.seekBt, "field 'seekBt'"), R.id.seekBt, "field 'seekBt'", AppCompatSeekBar.class);
    target.mFlSeekBt = Utils.castView(Utils.findRequiredView(source, R.id.mFlSeekBt, "field 'mFlSeekBt'"), R.id.mFlSeekBt, "field 'mFlSeekBt'", FrameLayout.class);
    target.mFlSeekVl = Utils.castView(Utils.findRequiredView(source, R.id.mFlSeekVl, "field 'mFlSeekVl'"), R.id.mFlSeekVl, "field 'mFlSeekVl'", FrameLayout.class);
    target.seekVl = Utils.castView(Utils.findRequiredView(source, R.id.seekVl, "field 'seekVl'"), R.id.seekVl, "field 'seekVl'", AppCompatSeekBar.class);
  }

  @Override
  public final void unbind() {
    MediaPagerActivity target = this.target;
    // Target is nulled before any field is cleared, so even if a later step throws, a second call
    // still reports the bindings as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field drops the activity's references to views in the hierarchy it was
    // bound from.
    target.viewPager = null;
    target.mTbTitle = null;
    target.mTbSubTitle = null;
    target.mToolbar = null;
    target.mIvShare = null;
    target.mIvEdit = null;
    target.mIvFav = null;
    target.mIvDelete = null;
    target.mIvMore = null;
    target.mLLBottomBar = null;
    target.mainContent = null;
    target.mLLEdit = null;
    target.mIvRotate = null;
    target.seekBt = null;
    target.mFlSeekBt = null;
    target.mFlSeekVl = null;
    target.seekVl = null;

    // Removing the listener before clearing the field stops the view from holding the anonymous
    // listener, which captures target, after unbinding.
    shareView.setOnClickListener(null);
    shareView = null;
    editView.setOnClickListener(null);
    editView = null;
    favView.setOnClickListener(null);
    favView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    rotateView.setOnClickListener(null);
    rotateView = null;
  }
}
