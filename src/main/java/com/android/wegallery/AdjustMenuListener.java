/*
 * Attached to the mLLAdjust row by EditActivity_ViewBinding, it hands each click that the
 * debouncing base class lets through to EditActivity.onViewClicked.
 */
package com.android.wegallery;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class AdjustMenuListener extends DebouncingOnClickListener {
  public final EditActivity activity;

  public AdjustMenuListener(EditActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onViewClicked(view);
  }
}
