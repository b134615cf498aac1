/*
 * Forwards a debounced tap on the cancel icon to onViewClicked(View) of the host it was built
 * with. Each constructor sets exactly one of the two host fields and leaves the other null.
 */
package com.android.wegallery;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CancelClickListener extends DebouncingOnClickListener {
  public final SlideShowActivity activity;
  public final VSlideShowActivity vaultActivity;

  public CancelClickListener(SlideShowActivity host) {
    this.activity = host;
    this.vaultActivity = null;
  }

  public CancelClickListener(VSlideShowActivity host) {
    this.activity = null;
    this.vaultActivity = host;
  }

  @Override
  public final void doClick(View view) {
    // A listener built with a SlideShowActivity takes this branch. Otherwise the
    // VSlideShowActivity set by the other constructor receives the view.
    if (activity != null) {
      activity.onViewClicked(view);
    } else {
      vaultActivity.onViewClicked(view);
    }
  }
}
