/*
 * Set on mLLReviewFeedback by SettingsFragment_ViewBinding; after DebouncingOnClickListener drops
 * rapid repeat taps, doClick passes the tapped view to SettingsFragment.onViewClicked.
 */
package com.android.fragment;

import butterknife.internal.DebouncingOnClickListener;

import android.view.View;

public final class ReviewFeedbackClickListener extends DebouncingOnClickListener {
  public final SettingsFragment fragment;

  public ReviewFeedbackClickListener(SettingsFragment fragment) {
    super();
    this.fragment = fragment;
  }

  // Forwards the click to the fragment
  @Override
  public final void doClick(View view) {
    fragment.onViewClicked(view);
  }
}
