package com.android.wegallery;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced tap on the slider, sent to the no-argument onViewClicked() options toggle.
 */
public final class SliderClickListener extends DebouncingOnClickListener {
  public final VSlideShowActivity activity;

  public SliderClickListener(VSlideShowActivity activity) {
    super();
    this.activity = activity;
  }

  @Override public final void doClick(View p0) {
    activity.onViewClicked();
  }
}
