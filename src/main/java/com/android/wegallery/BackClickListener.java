/*
 * Click listener that is tied to one host activity, either SecurityActivity or ShareActivity. Each
 * constructor sets one host field and leaves the other null.
 */
package com.android.wegallery;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards Back button clicks to the activity's onViewClicked, which dispatches on the view id.
 */
public final class BackClickListener extends DebouncingOnClickListener {
  public final SecurityActivity activity;
  public final ShareActivity shareActivity;

  public BackClickListener(SecurityActivity host) {
    this.activity = host;
    this.shareActivity = null;
  }

  public BackClickListener(ShareActivity host) {
    this.activity = null;
    this.shareActivity = host;
  }

  @Override
  public final void doClick(View view) {
    // Only one field is ever set, so a null activity means the ShareActivity constructor was used.
    if (activity != null) {
      activity.onViewClicked(view);
    } else {
      shareActivity.onViewClicked(view);
    }
  }
}
