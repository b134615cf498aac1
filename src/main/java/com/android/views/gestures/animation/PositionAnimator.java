package com.android.views.gestures.animation;

import android.view.View;

/**
 * Position animator of a gesture view; it keeps the view it animates.
 */
public final class PositionAnimator {
    public final View view;

    public PositionAnimator(View view) {
        this.view = view;
    }
}
