/*
 * More-menu item that calls showSlideshowAd and then dismisses the menu, so the ad step is
 * triggered before the menu closes.
 */
package app.listeners;

import android.view.View;

import com.android.wegallery.MediaPagerActivity;

public final class MediaPagerActionClickListener implements View.OnClickListener {
    public final MediaPagerActivity activity;

    public MediaPagerActionClickListener(MediaPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.showSlideshowAd();
        this.activity.dismissMoreMenu();
    }
}
