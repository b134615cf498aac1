package com.android.wegallery;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced tap on the cancel icon; onViewClicked(View) finishes the activity for this id.
 */
public final class CancelClickListener extends DebouncingOnClickListener {
  public final VSlideShowActivity activity;

  public CancelClickListener(VSlideShowActivity activity) {
    super();
    this.activity = activity;
  }

  @Override public final void doClick(View p0) {
    activity.onViewClicked(p0);
  }
}
