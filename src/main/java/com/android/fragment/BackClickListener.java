package com.android.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Attached to mIvBack of Settings and of the vault; forwards the click to the fragment's onViewClicked.
 */
public final class BackClickListener extends DebouncingOnClickListener {
  public final SettingsFragment fragment;
  public final VaultFragment vaultFragment;

  public BackClickListener(SettingsFragment host) {
    this.fragment = host;
    this.vaultFragment = null;
  }

  public BackClickListener(VaultFragment host) {
    this.fragment = null;
    this.vaultFragment = host;
  }

  @Override
  public final void doClick(View view) {
    if (fragment != null) {
      fragment.onViewClicked(view);
    } else {
      vaultFragment.onViewClicked(view);
    }
  }
}
