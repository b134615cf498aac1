package com.android.views.gestures.views.interfaces;

import com.android.views.gestures.animation.PositionAnimator;

/** A view that has a PositionAnimator. */
public interface GestureHost {
    PositionAnimator getPositionAnimator();
}
