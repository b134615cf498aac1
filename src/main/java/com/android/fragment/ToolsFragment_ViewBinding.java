package com.android.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.google.android.material.button.MaterialButton;

import gallery.album.photos.photogallery.photovault.galleryx.R;

/**
 * Binds the six ToolsFragment views but attaches no listeners; ToolsFragment sets its own in
 * initViews. Every id must be present under source.
 */
public class ToolsFragment_ViewBinding implements Unbinder {
  public ToolsFragment target;

  public ToolsFragment_ViewBinding(ToolsFragment target, View source) {
    this.target = target;

    // d4.c_2.b looks up the required view by id, d4.c_2.a casts it to the field's type
    target.mToolbarTitle = d4.c_2.a(d4.c_2.b(source, R.id.mToolbarTitle, "field 'mToolbarTitle'"), R.id.mToolbarTitle, "field 'mToolbarTitle'", TextView.class);
    target.mBtnOpen = d4.c_2.a(d4.c_2.b(source, R.id.mBtnOpen, "field 'mBtnOpen'"), R.id.mBtnOpen, "field 'mBtnOpen'", MaterialButton.class);
    target.mLLMain = d4.c_2.a(d4.c_2.b(source, R.id.mLLMainTools, "field 'mLLMain'"), R.id.mLLMainTools, "field 'mLLMain'", LinearLayout.class);
    target.ivSettings = d4.c_2.a(d4.c_2.b(source, R.id.iv_settings, "field 'ivSettings'"), R.id.iv_settings, "field 'ivSettings'", ImageView.class);
    target.mFrameLayout = d4.c_2.a(d4.c_2.b(source, R.id.mFrameLayout, "field 'mFrameLayout'"), R.id.mFrameLayout, "field 'mFrameLayout'", FrameLayout.class);
    target.mCardAd = d4.c_2.a(d4.c_2.b(source, R.id.mCardAd, "field 'mCardAd'"), R.id.mCardAd, "field 'mCardAd'", CardView.class);
  }

  @Override
  public final void unbind() {
    ToolsFragment target = this.target;
    // Unbinding twice throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are nulled, a pending hideAds Runnable finds mCardAd and mFrameLayout null and
    // skips them.
    target.mToolbarTitle = null;
    target.mBtnOpen = null;
    target.mLLMain = null;
    target.ivSettings = null;
    target.mFrameLayout = null;
    target.mCardAd = null;
  }
}
