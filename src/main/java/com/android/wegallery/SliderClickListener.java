package com.android.wegallery;

import android.view.View;

import binding.DebouncedClickListener;

/**
 * Forwards taps on the slide area to the no-argument onViewClicked toggle.
 */
public final class SliderClickListener extends DebouncedClickListener {
  private final SlideShowActivity activity;

  public SliderClickListener(SlideShowActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onViewClicked();
  }
}
