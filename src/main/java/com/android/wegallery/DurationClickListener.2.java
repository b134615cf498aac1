package com.android.wegallery;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced tap on the duration label; onViewClicked(View) opens the speed sheet for its id.
 */
public final class DurationClickListener extends DebouncingOnClickListener {
  public final VSlideShowActivity activity;

  public DurationClickListener(VSlideShowActivity activity) {
    super();
    this.activity = activity;
  }

  @Override public final void doClick(View p0) {
    activity.onViewClicked(p0);
  }
}
