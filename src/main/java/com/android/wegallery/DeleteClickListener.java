/*
 * Forwards each click on its view to VMediaPagerActivity.onViewClicked with that view, while the
 * ButterKnife DebouncingOnClickListener base filters rapid repeat clicks.
 */
package com.android.wegallery;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class DeleteClickListener extends DebouncingOnClickListener {
  public final VMediaPagerActivity activity;

  public DeleteClickListener(VMediaPagerActivity activity) {
    super();
    this.activity = activity;
  }

  @Override public final void doClick(View p0) {
    activity.onViewClicked(p0);
  }
}
