/*
 * Holds the media pager activity for the set-as dialog, and OpenFileRunnable reads the activity
 * through it.
 */
package app.listeners;

import app.dialogs.SetAsDialog;

import com.android.wegallery.MediaPagerActivity;

public final class MediaPagerCallback implements SetAsDialog.SetAsListener {
    public final MediaPagerActivity activity;

    public MediaPagerCallback(MediaPagerActivity activity) {
        this.activity = activity;
    }

}
