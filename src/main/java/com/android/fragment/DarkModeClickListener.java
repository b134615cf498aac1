package com.android.fragment;

import android.view.View;

/**
 * Attached to the mLLDarkMode row, not to the dark-mode switch itself.
 */
public final class DarkModeClickListener extends d4.b_2 {
  public final SettingsFragment fragment;

  public DarkModeClickListener(SettingsFragment fragment) {
    super();
    this.fragment = fragment;
  }

  // Forwards the click to the fragment
  @Override
  public final void a(View view) {
    fragment.onViewClicked(view);
  }
}
