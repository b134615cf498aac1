package com.android.wegallery;

import butterknife.internal.DebouncingOnClickListener;

import android.view.View;

/**
 * Forwards clicks on the photo button to {@link VaultActivity#onViewClicked(View)}.
 */
public final class FabPhotoClick extends DebouncingOnClickListener {
  private final VaultActivity activity;

  public FabPhotoClick(VaultActivity activity) {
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
