/*
 * When the animation it listens to ends, hides the given view with GONE and makes it neither
 * enabled nor clickable. The start and repeat callbacks do nothing.
 */
package com.android.wegallery;

import android.view.View;
import android.view.animation.Animation;

public final class HideViewListener implements Animation.AnimationListener {
    public final View view;

    public HideViewListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
        view.setEnabled(false);
        view.setClickable(false);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
