/*
 * Shows a DetailsDialog for the media item currently shown in the pager, after closing the more
 * menu.
 */
package app.listeners;

import android.view.View;

import app.dialogs.DetailsDialog;
import app.gallery.model.MediaItem;

import com.android.wegallery.MediaPagerActivity;

public final class MediaPagerDialogClickListener implements View.OnClickListener {
    public final MediaPagerActivity activity;

    public MediaPagerDialogClickListener(MediaPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.dismissMoreMenu();
        try {
            DetailsDialog detailsDialog = new DetailsDialog();
            MediaItem item = activity.getCurrentMedia();
            detailsDialog.mediaItem = item;
            // With no current item, the dialog is shown with a null mediaItem and no filePath.
            if(item!=null)
                detailsDialog.filePath  = item.dataPath;
            detailsDialog.show(activity.getSupportFragmentManager(), detailsDialog.getTag());
        } catch (Exception e) {
            // Any exception from building or showing the dialog is printed, and no dialog appears.
            e.printStackTrace();
        }
    }
}
