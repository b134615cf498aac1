/*
 * Reacts to DATA_CHANGED and file-operation result broadcasts carrying NEW_FILE_PATH: it retitles
 * the album screen with the last path segment, stores the new name and path in
 * AlbumsMediaActivity.currentDirectory, and reloads the album; intents without that extra are
 * ignored.
 */
package com.android.wegallery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.gallery.model.Directory;

import java.util.Objects;

public final class FileChangeReceiver extends BroadcastReceiver {
    public final AlbumsMediaActivity activity;

    public FileChangeReceiver(AlbumsMediaActivity mediaVideoActivity) {
        this.activity = mediaVideoActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String newPath;
        Objects.toString(intent);
        switch (intent.getAction()) {
            case "DATA_CHANGED":
            case "com.android.data.FileOperations.FileOperation.RESULT_DONE":
                newPath = intent.getStringExtra("NEW_FILE_PATH");
                if (newPath == null) {
                    return;
                }
                // Example: "/storage/Pictures/Trips" makes the title and directory name "Trips",
                // and the full string becomes the directory path used by the next bucket_id query.
                int lastSlashIndex = newPath.lastIndexOf("/");
                newPath.substring(0, lastSlashIndex);
                String substring2 = newPath.substring(lastSlashIndex + 1, newPath.length());
                activity.mCollapsingToolbar.setTitle(substring2);
                activity.getSupportActionBar().setTitle(substring2);
                Directory directory = AlbumsMediaActivity.currentDirectory;
                directory.name = substring2;
                directory.path = newPath;
                activity.reloadMediaLoader();
                break;
        }
    }
}
