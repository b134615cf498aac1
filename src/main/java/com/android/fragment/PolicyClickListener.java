/*
 * Set on the mLLPolicy row by SettingsFragment_ViewBinding; DebouncingOnClickListener drops rapid
 * repeat taps, then doClick passes the view to SettingsFragment.onViewClicked.
 */
package com.android.fragment;

import butterknife.internal.DebouncingOnClickListener;

import android.view.View;

public final class PolicyClickListener extends DebouncingOnClickListener {
  public final SettingsFragment fragment;

  public PolicyClickListener(SettingsFragment fragment) {
    super();
    this.fragment = fragment;
  }

  // Forwards the click to the fragment
  @Override
  public final void doClick(View view) {
    fragment.onViewClicked(view);
  }
}
