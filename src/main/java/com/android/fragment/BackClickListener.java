package com.android.fragment;

import android.view.View;

/**
 * Attached to mIvBack. It shares onViewClicked with every settings row.
 */
public final class BackClickListener extends d4.b_2 {
  public final SettingsFragment fragment;

  public BackClickListener(SettingsFragment fragment) {
    super();
    this.fragment = fragment;
  }

  // Forwards the click to the fragment
  @Override
  public final void a(View view) {
    fragment.onViewClicked(view);
  }
}
