/*
 * Animator listener that sets the toolbar to INVISIBLE when the animation ends, but only when
 * hideOnEnd is false.
 */
package app.videoplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.appbar.MaterialToolbar;
import android.view.View;

/**
 * Makes the toolbar invisible when the animation ends, unless the flag is set.
 */
public final class ToolbarHideListener extends AnimatorListenerAdapter {
    public final boolean hideOnEnd;
    public final MaterialToolbar toolbar;

    public ToolbarHideListener(boolean hideOnEnd, MaterialToolbar toolbar) {
        this.hideOnEnd = hideOnEnd;
        this.toolbar = toolbar;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // When hideOnEnd is true, the end callback does nothing and the toolbar keeps its current
        // visibility.
        if (!hideOnEnd) {
            super.onAnimationEnd(animation);
            toolbar.setVisibility(View.INVISIBLE);
        }
    }
}
