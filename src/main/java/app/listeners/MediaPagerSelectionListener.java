/*
 * After media are hidden, marks the pager as having a deletion pending and asks for the original
 * MediaStore entries to be deleted. Each file becomes a content URI in the external video or
 * images collection, chosen by its MIME prefix, with its mediaId appended.
 */
package app.listeners;

import android.content.ContentUris;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import app.gallery.model.FileModel;

import com.android.wegallery.MediaPagerActivity;

import java.util.ArrayList;

import app.callback.HideCompleteListener;

public final class MediaPagerSelectionListener implements HideCompleteListener {
    public final MediaPagerActivity activity;

    public MediaPagerSelectionListener(MediaPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHideComplete(ArrayList<FileModel> files) {
        activity.deletePending = true;
        // deletePending is set even when files is null, and in that case no request is made.
        if (files != null) {
            Uri targetUri;
            ArrayList<Uri> deleteList = new ArrayList<>();
            for (int i = 0; i < files.size(); i++) {
                FileModel media = files.get(i);
                if (media.fileMime.toLowerCase().startsWith("video")) {
                    targetUri = MediaStore.Video.Media.getContentUri("external");
                } else {
                    targetUri = MediaStore.Images.Media.getContentUri("external");
                }

                // mediaId must be a decimal number string, because Long.parseLong throws
                // otherwise. For example, an image with id "42" gives the images URI with /42
                // appended.
                deleteList.add(ContentUris.withAppendedId(targetUri, Long.parseLong(media.mediaId)));
                // The request is sent once, after the last URI is added, and only on API level 30
                // (R) or newer. An empty list never reaches this line, so nothing is sent.
                if (i == files.size() - 1) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        activity.requestDelete(activity, deleteList);
                    }
                }
            }
        }

    }
}
