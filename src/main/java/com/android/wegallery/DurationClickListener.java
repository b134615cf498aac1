/*
 * Forwards a debounced tap on the duration label to onViewClicked(View) of the host it was built
 * with. Each constructor sets exactly one of the two host fields and leaves the other null.
 */
package com.android.wegallery;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class DurationClickListener extends DebouncingOnClickListener {
  public final SlideShowActivity activity;
  public final VSlideShowActivity vaultActivity;

  public DurationClickListener(SlideShowActivity host) {
    this.activity = host;
    this.vaultActivity = null;
  }

  public DurationClickListener(VSlideShowActivity host) {
    this.activity = null;
    this.vaultActivity = host;
  }

  @Override
  public final void doClick(View view) {
    // Only the SlideShowActivity constructor makes this non-null, so vaultActivity is used in
    // every other case.
    if (activity != null) {
      activity.onViewClicked(view);
    } else {
      vaultActivity.onViewClicked(view);
    }
  }
}
