package com.android.wegallery;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a debounced filter menu click to the activity's shared handler.
 */
public final class FilterMenuListener extends DebouncingOnClickListener {
  public final EditActivity activity;

  public FilterMenuListener(EditActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onViewClicked(view);
  }
}
