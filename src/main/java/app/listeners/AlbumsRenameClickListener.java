/*
 * Opens a rename dialog for the current album directory from the albums screen's popup. When the
 * dialog reports a new name, its callback registers the activity's file-change receiver with the
 * local broadcast manager if one exists. It then starts the file-operation service with an intent
 * that carries the new name under NEW_FILE_NAME. Errors while showing the dialog or inside the
 * callback are printed and swallowed.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.dialogs.RenameAlbumDialog;

import com.android.data.fileOperations.FileOperation;
import com.android.wegallery.AlbumsMediaActivity;

import java.util.Objects;

public final class AlbumsRenameClickListener implements View.OnClickListener {
    public final AlbumsMediaActivity activity;

    public AlbumsRenameClickListener(AlbumsMediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
            AlbumsMediaActivity.dismissPopupWindow(activity);
            try {
                RenameAlbumDialog renameAlbumDialog = new RenameAlbumDialog();
                // The album is read from the static currentDirectory when the button is clicked,
                // not when the dialog is confirmed.
                renameAlbumDialog.album = AlbumsMediaActivity.currentDirectory;
                renameAlbumDialog.callback = (album, oldFile, newName, newFile) -> {
                    try {
                        Objects.toString(activity.fileChangeReceiver);
                        if (activity.fileChangeReceiver != null) {
                            // The receiver is added to instance.receivers before it is registered.
                            // From here on the callback uses the static instance, not the captured
                            // activity, both to register and to start the service.
                            AlbumsMediaActivity.instance.receivers.add(activity.fileChangeReceiver);
                            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(AlbumsMediaActivity.instance).registerReceiver(activity.fileChangeReceiver, AlbumsMediaActivity.instance.createFileFilter());
                        }

                        Intent intent = FileOperation.createIntent(AlbumsMediaActivity.instance, album)
                                .putExtra("NEW_FILE_NAME", newName);

                        AlbumsMediaActivity.instance.startService(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                };
                renameAlbumDialog.show(activity.getSupportFragmentManager(), renameAlbumDialog.getTag());
            } catch (Exception e) {
                e.printStackTrace();
            }

    }
}
