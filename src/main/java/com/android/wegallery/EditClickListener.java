/*
 * Relays a click on its view to VMediaPagerActivity.onViewClicked with the clicked view, relying
 * on the ButterKnife DebouncingOnClickListener base to drop rapid repeats.
 */
package com.android.wegallery;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class EditClickListener extends DebouncingOnClickListener {
  public final VMediaPagerActivity activity;

  public EditClickListener(VMediaPagerActivity activity) {
    super();
    this.activity = activity;
  }

  @Override public final void doClick(View p0) {
    activity.onViewClicked(p0);
  }
}
