/*
 * Forwards a debounced click to whichever of two activity types it was built with; each
 * constructor sets one target and leaves the other null.
 */
package com.android.wegallery;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards share clicks to the activity's onViewClicked(View), which dispatches on the view id.
 */
public final class ShareClickListener extends DebouncingOnClickListener {
  public final ShareActivity activity;
  public final VMediaPagerActivity pagerActivity;

  public ShareClickListener(ShareActivity host) {
    this.activity = host;
    this.pagerActivity = null;
  }

  public ShareClickListener(VMediaPagerActivity host) {
    this.activity = null;
    this.pagerActivity = host;
  }

  @Override
  public final void doClick(View view) {
    // The ShareActivity target is used when set; otherwise the click goes to the pager activity.
    if (activity != null) {
      activity.onViewClicked(view);
    } else {
      pagerActivity.onViewClicked(view);
    }
  }
}
