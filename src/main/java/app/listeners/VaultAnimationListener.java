/*
 * When the animation starts, leaves the photo, video and folder buttons invisible. Each is set
 * visible and then invisible at once, so the net state is INVISIBLE.
 */
package app.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.android.wegallery.VaultActivity;

public final class VaultAnimationListener implements Animation.AnimationListener {

  public final VaultActivity activity;

  public VaultAnimationListener(final VaultActivity activty) {
    this.activity = activty;
  }

  @Override
  public void onAnimationStart(Animation animation) {
    activity.fabPhoto.setVisibility(View.VISIBLE);
    activity.fabPhoto.setVisibility(View.INVISIBLE);
    activity.fabVideo.setVisibility(View.VISIBLE);
    activity.fabVideo.setVisibility(View.INVISIBLE);
    activity.fabFolder.setVisibility(View.VISIBLE);
    activity.fabFolder.setVisibility(View.INVISIBLE);
  }

  /**
   * Nothing is done at the end or on repeat, so the buttons keep the state set at the start.
   */
  @Override
  public void onAnimationEnd(Animation animation) {

  }

  @Override
  public void onAnimationRepeat(Animation animation) {

  }
}
