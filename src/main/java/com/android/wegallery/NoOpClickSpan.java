package com.android.wegallery;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * {@link ClickableSpan} that ignores clicks.
 */
public final class NoOpClickSpan extends ClickableSpan {
  /**
   * Text keeps ClickableSpan's link styling while a tap does nothing.
   */
  @Override
  public void onClick(View view) { // No operation - empty implementation
  }
}
