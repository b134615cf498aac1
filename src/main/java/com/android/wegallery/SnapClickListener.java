/*
 * Debounced listener for the screenshot view. It passes the view to
 * SecurityActivity.onViewClicked, whose mTXTSs branch starts the capture.
 */
package com.android.wegallery;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SnapClickListener extends DebouncingOnClickListener {
  public final SecurityActivity activity;

  public SnapClickListener(SecurityActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
