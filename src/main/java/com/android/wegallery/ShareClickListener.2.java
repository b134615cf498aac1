package com.android.wegallery;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the share button, forwarded to the activity's shared onViewClicked(View)
 * handler.
 */
public final class ShareClickListener extends DebouncingOnClickListener {
  public final VMediaPagerActivity activity;

  public ShareClickListener(VMediaPagerActivity activity) {
    super();
    this.activity = activity;
  }

  @Override public final void doClick(View p0) {
    activity.onViewClicked(p0);
  }
}
