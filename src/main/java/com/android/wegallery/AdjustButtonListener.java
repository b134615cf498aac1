/*
 * Attached to mBtnAdjust by EditActivity_ViewBinding, it passes each click that the debouncing
 * base class lets through to EditActivity.onViewClicked unchanged.
 */
package com.android.wegallery;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class AdjustButtonListener extends DebouncingOnClickListener {
  public final EditActivity activity;

  public AdjustButtonListener(EditActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onViewClicked(view);
  }
}
