/*
 * Opens a RenameDialog for the folder shown in VFilesFragment. Once a new name is given, it starts
 * the FileOperation service to do the rename. Before that, the fragment's broadcast receiver is
 * registered again on LocalBroadcastManager for the FileOperation actions plus "DATA_CHANGED". The
 * service gets a Directory built from the FolderModel and the new name in the "NEW_FILE_NAME"
 * extra.
 */
package app.videoplayer;

import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import app.dialogs.RenameDialog;
import app.gallery.model.Directory;
import app.gallery.model.FolderModel;

import com.android.data.fileOperations.FileOperation;
import com.android.fragment.VFilesFragment;

import java.io.File;
import java.util.Objects;

public final class VFilesRenameClickListener implements View.OnClickListener {
    public final VFilesFragment vFilesFragment;
    public VFilesRenameClickListener(VFilesFragment vFilesFragment) {
        this.vFilesFragment = vFilesFragment;
    }

    @Override
    public final void onClick(View view) {
        VFilesFragment.dismissPopup(vFilesFragment);
        try {
            RenameDialog rDialog = new RenameDialog();
            rDialog.album = vFilesFragment.folderModel;
            rDialog.listener = new RenameDialog.RenameCallback() {
                @Override
                public final void onRenamed(FolderModel folderModel, File oldName, String newName, File newPath) {
                    // An exception anywhere in the rename callback, including a bad modifiedDate,
                    // is printed and ends the callback.
                    try {
                        Objects.toString(folderModel);
                        Objects.toString(oldName);
                        Objects.toString(newPath);
                        // With no receiver on the fragment, registration is skipped but the rename
                        // is still started.
                        if (vFilesFragment.receiver != null) {
                            IntentFilter vFilesDataChangedFilter = new IntentFilter();
                            FileOperation.Actions.addActions(vFilesDataChangedFilter);
                            vFilesDataChangedFilter.addAction("DATA_CHANGED");
                            // A receiver left from an earlier rename is taken off first, so it is registered once.
                            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(vFilesFragment.getContext()).unregisterReceiver(vFilesFragment.receiver);
                            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(vFilesFragment.getContext()).registerReceiver(vFilesFragment.receiver, vFilesDataChangedFilter);
                        }
                        // A null folderModel from the dialog skips the service, so only the
                        // receiver step has run.
                        if (folderModel != null) {
                            Directory directory = new Directory();
                            directory.name = folderModel.albumName;
                            directory.path = folderModel.presentPath;
                            directory.thumbnail = folderModel.sourcePath;
                            // modifiedDate must parse as a long; for example, "1024" gives 1024.
                            // Text or null throws here, and the rename service is not started.
                            directory.lastModified = Long.parseLong(folderModel.modifiedDate);
                            // The count is set to 1 here rather than taken from the folder.
                            directory.mediaCount = 1;
                            Intent intent = FileOperation.createIntent(vFilesFragment.getContext(), directory).putExtra("NEW_FILE_NAME", newName);
                            vFilesFragment.getContext().startService(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            };
            rDialog.show(vFilesFragment.getChildFragmentManager(), rDialog.getTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
