/*
 * Hands each click on its view to VMediaPagerActivity.onViewClicked with the clicked view, and the
 * ButterKnife DebouncingOnClickListener base filters out rapid repeat clicks.
 */
package com.android.wegallery;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class UnhideClickListener extends DebouncingOnClickListener {
  public final VMediaPagerActivity activity;

  public UnhideClickListener(VMediaPagerActivity activity) {
    super();
    this.activity = activity;
  }

  @Override public final void doClick(View p0) {
    activity.onViewClicked(p0);
  }
}
