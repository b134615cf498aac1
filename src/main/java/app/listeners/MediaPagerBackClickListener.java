/*
 * Sends a view click to the media pager's onBackPressed, so the tapped view behaves like the
 * system back action.
 */
package app.listeners;

import android.view.View;

import com.android.wegallery.MediaPagerActivity;

public final class MediaPagerBackClickListener implements View.OnClickListener {
    public final MediaPagerActivity activity;

    public MediaPagerBackClickListener(MediaPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
