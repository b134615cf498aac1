package com.android.wegallery;

import android.view.View;

import binding.DebouncedClickListener;

/**
 * Forwards taps on the duration text to onViewClicked(View), which opens the speed dialog.
 */
public final class DurationClickListener extends DebouncedClickListener {
  private final SlideShowActivity activity;

  public DurationClickListener(SlideShowActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
