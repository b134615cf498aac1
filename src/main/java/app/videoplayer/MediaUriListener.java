/*
 * After a hide completes, this listener builds a MediaStore content URI for each hidden file. When
 * the last URI is added on API 30 or above, it passes the whole list to
 * AlbumsFragment.requestDelete. pendingDelete is set on the fragment before anything else, even
 * for a null list. An empty list builds nothing and makes no request.
 */
package app.videoplayer;

import android.content.ContentUris;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import app.gallery.model.FileModel;

import com.android.fragment.AlbumsFragment;

import java.util.ArrayList;

import app.callback.HideCompleteListener;

public final class MediaUriListener implements HideCompleteListener {
    public final AlbumsFragment fragment;

    public MediaUriListener(AlbumsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onHideComplete(ArrayList<FileModel> mediaUris) {
        this.fragment.pendingDelete = true;
        if (mediaUris != null) {
            ArrayList<Uri> deleteUris = new ArrayList<>();
            for (int i = 0; i < mediaUris.size(); i++) {
                Uri mediaUri;
                FileModel mediaItem = mediaUris.get(i);
                // The MIME prefix check ignores case; anything not starting with "video" is
                // addressed through the images collection.
                if (mediaItem.fileMime.toLowerCase().startsWith("video")) {
                    mediaUri = MediaStore.Video.Media.getContentUri("external");
                } else {
                    mediaUri = MediaStore.Images.Media.getContentUri("external");
                }
                // mediaId must parse as a decimal long, or Long.parseLong throws. For example, a
                // video with id "42" becomes the external video content URI with /42 appended.
                deleteUris.add(ContentUris.withAppendedId(mediaUri, Long.parseLong(mediaItem.mediaId)));
                // The request is made once, after the final URI. Below API 30 no request is made,
                // since MediaStore.createDeleteRequest needs API 30.
                if (i == mediaUris.size() - 1 && Build.VERSION.SDK_INT >= 30) {
                    AlbumsFragment albumsFragment = this.fragment;
                    AlbumsFragment.requestDelete(albumsFragment, albumsFragment.requireContext(), deleteUris);
                }
            }
        }
    }
}
