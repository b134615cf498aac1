/*
 * Set on the dark-mode row mLLDarkMode by SettingsFragment_ViewBinding; DebouncingOnClickListener
 * drops rapid repeat taps before doClick calls SettingsFragment.onViewClicked.
 */
package com.android.fragment;

import butterknife.internal.DebouncingOnClickListener;

import android.view.View;

public final class DarkModeClickListener extends DebouncingOnClickListener {
  public final SettingsFragment fragment;

  public DarkModeClickListener(SettingsFragment fragment) {
    super();
    this.fragment = fragment;
  }

  // Forwards the click to the fragment
  @Override
  public final void doClick(View view) {
    fragment.onViewClicked(view);
  }
}
