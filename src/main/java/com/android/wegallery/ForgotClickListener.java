/*
 * Debounced listener that SecurityActivity_ViewBinding's sibling binding puts on mTvForgot; it
 * calls the host's onViewClicked without passing the view.
 */
package com.android.wegallery;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ForgotClickListener extends DebouncingOnClickListener {
  public final PinActivity_ activity;

  public ForgotClickListener(PinActivity_ activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onViewClicked();
  }
}
