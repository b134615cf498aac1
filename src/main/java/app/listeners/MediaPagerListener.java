/*
 * Holds a VMediaPagerActivity for a RenameFileDialog listener, but declares nothing beyond its
 * constructor.
 */
package app.listeners;

import com.android.wegallery.VMediaPagerActivity;

import app.dialogs.RenameFileDialog;

public final class MediaPagerListener implements RenameFileDialog.RenameListener {
    public final VMediaPagerActivity activity;

    public MediaPagerListener(VMediaPagerActivity activity) {
        this.activity = activity;
    }

}
