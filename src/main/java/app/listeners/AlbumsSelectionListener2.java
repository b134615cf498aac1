/*
 * After hiding finishes, builds a MediaStore content URI for each returned file. On Android 11
 * (API 30) and above, it asks the activity for permission to delete all of them in a single
 * request.
 */
package app.listeners;

import android.content.ContentUris;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import app.callback.HideCompleteListener;
import app.gallery.model.FileModel;

import com.android.wegallery.AlbumsMediaActivity;

import java.util.ArrayList;

public final class AlbumsSelectionListener2 implements HideCompleteListener {
    public final AlbumsMediaActivity activity;

    public AlbumsSelectionListener2(AlbumsMediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHideComplete(ArrayList<FileModel> filePathList) {
        // Set before the null check, so the activity is marked as waiting even when no list
        // arrives.
        this.activity.awaitingDeleteResult = true;
        if (filePathList != null) {
            ArrayList<Uri> deleteUriList = new ArrayList<>();
            for (int i = 0; i < filePathList.size(); i++) {
                FileModel filePath = filePathList.get(i);
                // MIME types starting with "video" use the Video collection and all others use
                // Images. mediaId must parse as a long, or parseLong throws.
                Uri contentUri = ContentUris.withAppendedId(filePath.fileMime.toLowerCase().startsWith("video") ? MediaStore.Video.Media.getContentUri("external") : MediaStore.Images.Media.getContentUri("external"), Long.parseLong(filePath.mediaId));
                deleteUriList.add(contentUri);
                // The request fires once, at the last index, when the list already holds every
                // URI: with 3 files it fires at i == 2. An empty list, or an API level below 30,
                // sends no request.
                if (i == filePathList.size() - 1 && Build.VERSION.SDK_INT >= 30) {
                    AlbumsMediaActivity mediaActivity = this.activity;
                    mediaActivity.requestDeletePermission(mediaActivity, deleteUriList);
                }
            }
        }
    }
}
