package com.android.wegallery;

import butterknife.internal.DebouncingOnClickListener;

import android.view.View;

/**
 * Forwards clicks on the folder button to {@link VaultActivity#onViewClicked(View)}.
 */
public final class FabFolderClick extends DebouncingOnClickListener {
  private final VaultActivity activity;

  public FabFolderClick(VaultActivity activity) {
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
