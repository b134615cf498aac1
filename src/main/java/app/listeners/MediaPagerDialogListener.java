/*
 * Holds the media pager as the rename-media dialog's callback. It overrides no methods, so it adds
 * no behaviour of its own.
 */
package app.listeners;

import app.dialogs.RenameMediaDialog;

import com.android.wegallery.MediaPagerActivity;

public final class MediaPagerDialogListener implements RenameMediaDialog.RenameMediaCallback {
    public final MediaPagerActivity activity;

    public MediaPagerDialogListener(MediaPagerActivity activity) {
        this.activity = activity;
    }
}
