/*
 * Holds one of two host activities, chosen by constructor like the cancel and duration forwarders.
 * Unlike them, it calls the no-argument onViewClicked, whose effect depends on the host's
 * optionsVisible state.
 */
package com.android.wegallery;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards taps on the slide area to the no-argument onViewClicked options toggle.
 */
public final class SliderClickListener extends DebouncingOnClickListener {
  public final SlideShowActivity activity;
  public final VSlideShowActivity vaultActivity;

  public SliderClickListener(SlideShowActivity host) {
    this.activity = host;
    this.vaultActivity = null;
  }

  public SliderClickListener(VSlideShowActivity host) {
    this.activity = null;
    this.vaultActivity = host;
  }

  @Override
  public final void doClick(View view) {
    // Only the SlideShowActivity constructor makes this non-null.
    if (activity != null) {
      activity.onViewClicked();
    } else {
      vaultActivity.onViewClicked();
    }
  }
}
