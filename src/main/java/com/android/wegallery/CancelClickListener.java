package com.android.wegallery;

import android.view.View;

import binding.DebouncedClickListener;

/**
 * Forwards taps on the cancel icon to onViewClicked(View), which finishes the slideshow.
 */
public final class CancelClickListener extends DebouncedClickListener {
  private final SlideShowActivity activity;

  public CancelClickListener(SlideShowActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
