/*
 * Reacts to a data-changed or file-operation-done broadcast that carries NEW_FILE_PATH by renaming
 * the owning VFilesFragment's album in place. The last path segment becomes the title, the folder
 * model and vault database row take the new name and path, and both the vault album list and this
 * album's media grid are reloaded. Broadcasts without that extra are ignored.
 */
package com.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import java.util.Objects;

import app.util.PathUtils;
import app.util.UiUtils;

public final class FileChangeReceiver extends BroadcastReceiver {

    public final VFilesFragment owner;


    public FileChangeReceiver(VFilesFragment fragment) {
        super();
        this.owner = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Objects.toString(intent);
        final String action = intent.getAction();
        switch (action) {
            case "DATA_CHANGED":
            case "com.android.data.FileOperations.FileOperation.RESULT_DONE":
                String newPath = intent.getStringExtra("NEW_FILE_PATH");
                if (newPath == null) {
                    return;
                }
                // The split is at the last slash, e.g. "/storage/Vault/Trips" gives the parent
                // "/storage/Vault" and the name "Trips".
                int ls = newPath.lastIndexOf("/");
                String parentPath = newPath.substring(0, ls);
                String newName = newPath.substring(ls + 1, newPath.length());
                owner.mTvTitle.setText(newName);
                UiUtils.showSuccessToast(owner.getContext(), owner.getResources().getString(R.string.vault_renamed_successfully));
                // Only the folder whose id is 1 also has its new name stored under the MyVault
                // preference.
                if (owner.folderModel.folderId == 1) {
                    owner.preferences.putStringPrefSync("MyVault", newName);
                }
                // The source path is rebased from the old presentPath to the new one, so this must
                // run before presentPath is overwritten below; a null or blank source path is
                // saved as an empty string.
                String sourcePath = owner.folderModel.sourcePath;
                String newSourcePath = "";
                if (!UiUtils.isNullOrBlank(sourcePath)) {
                    newSourcePath = PathUtils.rebase(sourcePath, owner.folderModel.presentPath, newPath);
                }
                owner.folderModel.albumName = newName;
                owner.folderModel.presentPath = newPath;
                owner.folderModel.sourcePath = newSourcePath;
                owner.vaultDb.updateFolder(owner.folderModel.folderId, newName, newPath, newSourcePath, System.currentTimeMillis());
                if (VaultFragment.instance != null) {
                    VaultFragment.instance.refreshList();
                }
                VFilesFragment.loadMediaFromDb(owner);
                break;
        }
    }

}
