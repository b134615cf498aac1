/*
 * Attached to the mLLText row by EditActivity_ViewBinding, it hands each click that the debouncing
 * base class lets through to EditActivity.onViewClicked.
 */
package com.android.wegallery;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class TextMenuListener extends DebouncingOnClickListener {
  public final EditActivity activity;

  public TextMenuListener(EditActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onViewClicked(view);
  }
}
