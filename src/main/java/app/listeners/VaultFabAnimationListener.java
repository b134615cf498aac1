/*
 * Animation listener that acts only at the end of the animation. It then hides the photo, video
 * and folder buttons so they stay visible while it plays.
 */
package app.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.android.wegallery.VaultActivity;

public final class VaultFabAnimationListener implements Animation.AnimationListener {
    public final VaultActivity activity;
    public VaultFabAnimationListener(VaultActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onAnimationStart(Animation a) {}
    @Override
    public final void onAnimationRepeat(Animation a) {}
    @Override
    public final void onAnimationEnd(Animation a) {
        // GONE also removes the buttons from layout, not just from view.
        activity.fabPhoto.setVisibility(View.GONE);
        activity.fabVideo.setVisibility(View.GONE);
        activity.fabFolder.setVisibility(View.GONE);
    }
}
