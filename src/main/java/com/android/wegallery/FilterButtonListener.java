package com.android.wegallery;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a debounced click on the filter button to the activity's shared handler.
 */
public final class FilterButtonListener extends DebouncingOnClickListener {
  public final EditActivity activity;

  public FilterButtonListener(EditActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onViewClicked(view);
  }
}
