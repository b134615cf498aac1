/*
 * After media is hidden, flags the host as awaiting a delete and builds a MediaStore content URI
 * for each hidden file, choosing the video or image collection by MIME type. On API 30 and above,
 * the full URI list is handed to MediaFragment.requestDelete in one call.
 */
package app.videoplayer;

import android.content.ContentUris;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import app.callback.HideCompleteListener;
import app.gallery.model.FileModel;

import java.util.ArrayList;

/**
 * Builds content URIs for the picked media and, on Android 11 and above,
 * passes them to MediaFragment.requestDelete.
 */
public final class MediaPickListener implements HideCompleteListener {

    public final MediaFragment host;

    public MediaPickListener(MediaFragment host) {
        this.host = host;
    }

    @Override
    public final void onHideComplete(ArrayList<FileModel> groups) {
        // The flag is set even when groups is null or empty; in that case no delete request
        // follows.
        host.deletePending = true;
        
        if (groups != null) {
            ArrayList uris = new ArrayList<>();
            for (int i = 0; i < groups.size(); i++) {
                FileModel item = groups.get(i);
                Uri contentUri;
                // Each item needs a non-null fileMime and a numeric mediaId, since Long.parseLong
                // throws on anything else.
                if (item.fileMime.toLowerCase().startsWith("video")) {
                    contentUri = ContentUris.withAppendedId(
                            MediaStore.Video.Media.getContentUri("external"),
                            Long.parseLong(item.mediaId));
                } else {
                    contentUri = ContentUris.withAppendedId(
                            MediaStore.Images.Media.getContentUri("external"),
                            Long.parseLong(item.mediaId));
                }
                uris.add(contentUri);
                
                if (i == groups.size() - 1 && Build.VERSION.SDK_INT >= 30) {
                    MediaFragment.requestDelete(host, host.getContext(), uris);
                }
            }
        }
    }
}
