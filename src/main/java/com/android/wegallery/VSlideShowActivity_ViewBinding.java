/*
 * Connects a VSlideShowActivity to its layout. Each required view is found by id under source,
 * cast to the field's type and assigned to the activity, so a missing or mismatched view fails
 * while binding. The slider tap area, the duration label and the cancel button each get their own
 * listener object. The binding keeps those three views so unbind can remove the listeners. unbind
 * may run only once: it nulls the activity fields first, then detaches the listeners and drops the
 * kept views.
 */
package com.android.wegallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.slider.SliderLayout;

import gallery.album.photos.photogallery.photovault.galleryx.R;

public class VSlideShowActivity_ViewBinding implements Unbinder {
  public VSlideShowActivity target;

  public View sliderClickView, durationView, cancelView;

  public VSlideShowActivity_ViewBinding(final VSlideShowActivity target, View source) {
    this.target = target;

    View view;
    target.mDemoSlider = Utils.castView(Utils.findRequiredView(source, R.id.slider, "field 'mDemoSlider'"), R.id.slider, "field 'mDemoSlider'", SliderLayout.class);
    view = Utils.findRequiredView(source, R.id.sliderclick, "field 'sliderclick' and method 'onViewClicked'");
    target.sliderclick = Utils.castView(view, R.id.sliderclick, "field 'sliderclick'", ImageView.class);
    sliderClickView = view;
    view.setOnClickListener(new SliderClickListener(target));
    view = Utils.findRequiredView(source, R.id.mTvDuration, "field 'mTvDuration' and method 'onViewClicked'");
    target.mTvDuration = Utils.castView(view, R.id.mTvDuration, "field 'mTvDuration'", TextView.class);
    durationView = view;
    view.setOnClickListener(new DurationClickListener(target));
    view = Utils.findRequiredView(source, R.id.mIvCancel, "field 'mIvCancel' and method 'onViewClicked'");
    target.mIvCancel = Utils.castView(view, R.id.mIvCancel, "field 'mIvCancel'", ImageView.class);
    cancelView = view;
    view.setOnClickListener(new CancelClickListener(target));
    target.mLLOptions = Utils.castView(Utils.findRequiredView(source, R.id.mLLOptions, "field 'mLLOptions'"), R.id.mLLOptions, "field 'mLLOptions'", LinearLayout.class);
  }

  @Override
  public final void unbind() {
    VSlideShowActivity target = this.target;
    // A null target means unbind has already run, so a repeat call throws rather than detaching
    // the listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDemoSlider = null;
       target.sliderclick = null;
       target.mTvDuration = null;
       target.mIvCancel = null;
       target.mLLOptions = null;

           sliderClickView.setOnClickListener(null);
          sliderClickView = null;
          durationView.setOnClickListener(null);
          durationView = null;
          cancelView.setOnClickListener(null);
          cancelView = null;
  }
}
