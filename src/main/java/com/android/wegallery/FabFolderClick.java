package com.android.wegallery;

import android.view.View;

/**
 * Forwards clicks on the folder button to {@link VaultActivity#onViewClicked(View)}.
 */
public final class FabFolderClick extends d4.b_2 {
  private final VaultActivity activity;

  public FabFolderClick(VaultActivity activity) {
    this.activity = activity;
  }

  /**
   * Every click goes to onViewClicked, which chooses the action by view id.
   */
  @Override
  public final void a(View view) {
    activity.onViewClicked(view);
  }
}
