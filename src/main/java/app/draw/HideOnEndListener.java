/*
 * Sets a layout to GONE when an animation ends; FilterPanel attaches it to its loading layout's
 * fade-out, and a cancelled animation also ends and hides it.
 */
package app.draw;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.LinearLayout;

public final class HideOnEndListener extends AnimatorListenerAdapter {
    public final LinearLayout layout;

    public HideOnEndListener(LinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layout.setVisibility(View.GONE);
    }
}
