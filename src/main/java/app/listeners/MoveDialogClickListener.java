/*
 * Closes the vault pager's more-menu and, when there is a current media, opens a RenameFileDialog
 * for it. The dialog gets the activity's VaultDatabaseHelper, and a MediaPagerListener receives
 * its result.
 */
package app.listeners;

import android.view.View;

import app.dialogs.RenameFileDialog;
import app.draw.VaultDatabaseHelper;
import app.gallery.model.FileModel;

import com.android.wegallery.VMediaPagerActivity;

import java.util.Objects;

public final class MoveDialogClickListener implements View.OnClickListener {
    public final VMediaPagerActivity activity;

    public MoveDialogClickListener(VMediaPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        VMediaPagerActivity mediaPagerActivity = this.activity;
        int unused = VMediaPagerActivity.currentIndex;
        mediaPagerActivity.dismissMoreMenu();
        VMediaPagerActivity currentActivity = this.activity;
        Objects.requireNonNull(currentActivity);
        // With no current media, only the menu closes.
        if (VMediaPagerActivity.currentMedia != null) {
            RenameFileDialog renameFileDialog = new RenameFileDialog();
            // The static currentMedia is used, not a value read from this activity instance.
            FileModel fileModel = VMediaPagerActivity.currentMedia;
            VaultDatabaseHelper vaultDatabaseHelper = currentActivity.mediaManager;
            renameFileDialog.mediaItem = fileModel;
            renameFileDialog.dbHelper = vaultDatabaseHelper;
            // A MediaPagerListener on the same activity receives the dialog's result.
            renameFileDialog.listener = new MediaPagerListener(currentActivity);
            renameFileDialog.show(currentActivity.getSupportFragmentManager(), renameFileDialog.getTag());
        }
    }
}
