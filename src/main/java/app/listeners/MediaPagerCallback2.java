/*
 * Holds a MediaPagerActivity for a NoAdsDialog listener, but declares nothing beyond its
 * constructor.
 */
package app.listeners;

import com.android.wegallery.MediaPagerActivity;

import app.dialogs.NoAdsDialog;

public final class MediaPagerCallback2 implements NoAdsDialog.NoAdsListener {
    public final MediaPagerActivity activity;

    public MediaPagerCallback2(MediaPagerActivity activity) {
        this.activity = activity;
    }


}
