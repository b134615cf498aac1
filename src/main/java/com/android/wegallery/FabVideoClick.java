package com.android.wegallery;

import butterknife.internal.DebouncingOnClickListener;

import android.view.View;

/**
 * Forwards clicks on the video button to {@link VaultActivity#onViewClicked(View)}.
 */
public final class FabVideoClick extends DebouncingOnClickListener {
  private final VaultActivity activity;

  public FabVideoClick(VaultActivity activity) {
    this.activity = activity;
  }

  /**
   * Every click goes to onViewClicked, which chooses the action by view id.
   */
  @Override
  public final void doClick(View view) {
    activity.onViewClicked(view);
  }
}
