package com.android.fragment;

import android.view.MotionEvent;
import android.view.View;

// Keeps the x position of the first touch so the page cannot be dragged sideways; multi-touch is consumed.
public final class TouchListener implements View.OnTouchListener {
  public float downX;

  @Override
  public final boolean onTouch(View view, MotionEvent motionEvent) {
    // Gestures with more than one pointer are consumed, so the WebView never receives them.
    if (motionEvent.getPointerCount() > 1) {
      return true;
    }
    int action = motionEvent.getAction();
    if (action != 0) {
      if (action != 1 && action != 2 && action != 3) {
        return false;
      }
      // Actions 1, 2 and 3 (up, move, cancel) are replayed at downX, leaving only vertical motion.
      motionEvent.setLocation(this.downX, motionEvent.getY());
      return false;
    }
    this.downX = motionEvent.getX();
    return false;
  }
}
