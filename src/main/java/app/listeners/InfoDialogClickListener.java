/*
 * Closes the vault pager's more-menu and then opens a DetailsDialog2 for the current media,
 * passing the current folder and, when there is a current item, its full file path.
 */
package app.listeners;

import android.view.View;

import app.dialogs.DetailsDialog2;
import app.gallery.model.FolderModel;

import com.android.wegallery.VMediaPagerActivity;

import java.util.Objects;

public final class InfoDialogClickListener implements View.OnClickListener {
    public final VMediaPagerActivity activity;

    public InfoDialogClickListener(VMediaPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        VMediaPagerActivity mediaPagerActivity = this.activity;
        int unused = VMediaPagerActivity.currentIndex;
        mediaPagerActivity.dismissMoreMenu();
        VMediaPagerActivity currentActivity = this.activity;
        Objects.requireNonNull(currentActivity);
        try {
            DetailsDialog2 detailsDialog = new DetailsDialog2();
            FolderModel folder = currentActivity.folder;
            detailsDialog.mediaFile = currentActivity.getCurrentMedia();
            detailsDialog.album = folder;
            // The file path is set only when there is a current item, and the dialog is shown
            // either way.
            if (detailsDialog.mediaFile != null) {
                // Joins the folder's presentPath and the file name with "/", e.g. "/x/vault" and
                // "a.jpg" give "/x/vault/a.jpg".
                detailsDialog.filePath = detailsDialog.album.presentPath + "/" + detailsDialog.mediaFile.fileName;
            }
            detailsDialog.show(currentActivity.getSupportFragmentManager(), detailsDialog.getTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
