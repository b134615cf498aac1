/*
 * Starts the albums fragment's rename task once the rename dialog reports the old album, its file,
 * the new name and the destination.
 */
package com.android.fragment;

import app.dialogs.RenameAlbumDialog;

import app.gallery.model.Directory;

import java.io.File;

public final class CopyTaskCallback implements RenameAlbumDialog.RenameAlbumCallback {
    public final AlbumsFragment fragment;

    public CopyTaskCallback(AlbumsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRenamed(Directory oldItem, File oldFile, String newName, File destDir) {
        try {
            // All inputs go in through the inner-class constructor, so execute gets an empty
            // array; any failure while starting is only printed.
            fragment.new RenameTask(oldItem, oldFile, newName, destDir).execute(new String[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
