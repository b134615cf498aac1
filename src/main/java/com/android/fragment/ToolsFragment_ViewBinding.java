/*
 * Binds six views of the tools layout into ToolsFragment's fields and clears them on unbind. Each
 * lookup throws through Utils if the id is missing or the view has the wrong type. No listeners
 * are attached here, because ToolsFragment.initViews sets them itself, so unbind has only fields
 * to clear. unbind nulls this.target first, so a second call throws IllegalStateException.
 */
package com.android.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;

import gallery.album.photos.photogallery.photovault.galleryx.R;

public class ToolsFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  public ToolsFragment target;

  public ToolsFragment_ViewBinding(ToolsFragment target, View source) {
    this.target = target;

    // Utils.findRequiredView looks up the required view by id, Utils.castView casts it to the field's type
    target.mToolbarTitle = Utils.castView(Utils.findRequiredView(source, R.id.mToolbarTitle, "field 'mToolbarTitle'"), R.id.mToolbarTitle, "field 'mToolbarTitle'", TextView.class);
    target.mBtnOpen = Utils.castView(Utils.findRequiredView(source, R.id.mBtnOpen, "field 'mBtnOpen'"), R.id.mBtnOpen, "field 'mBtnOpen'", MaterialButton.class);
    // The field name and layout id differ: the view looked up is mLLMainTools and it lands in
    // mLLMain.
    target.mLLMain = Utils.castView(Utils.findRequiredView(source, R.id.mLLMainTools, "field 'mLLMain'"), R.id.mLLMainTools, "field 'mLLMain'", LinearLayout.class);
    target.ivSettings = Utils.castView(Utils.findRequiredView(source, R.id.iv_settings, "field 'ivSettings'"), R.id.iv_settings, "field 'ivSettings'", ImageView.class);
    target.mFrameLayout = Utils.castView(Utils.findRequiredView(source, R.id.mFrameLayout, "field 'mFrameLayout'"), R.id.mFrameLayout, "field 'mFrameLayout'", FrameLayout.class);
    target.mCardAd = Utils.castView(Utils.findRequiredView(source, R.id.mCardAd, "field 'mCardAd'"), R.id.mCardAd, "field 'mCardAd'", CardView.class);
  }

  @Override
  public final void unbind() {
    ToolsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mBtnOpen = null;
    target.mLLMain = null;
    target.ivSettings = null;
    target.mFrameLayout = null;
    target.mCardAd = null;
  }
}
