/*
 * Passes a click on its view to VMediaPagerActivity.onViewClicked with that view, after the
 * ButterKnife DebouncingOnClickListener base has filtered out rapid repeat clicks.
 */
package com.android.wegallery;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class MoreClickListener extends DebouncingOnClickListener {
  public final VMediaPagerActivity activity;

  public MoreClickListener(VMediaPagerActivity activity) {
    super();
    this.activity = activity;
  }

  @Override public final void doClick(View p0) {
    activity.onViewClicked(p0);
  }
}
