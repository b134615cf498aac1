package app.videoplayer;

import android.content.ContentUris;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.util.ArrayList;

import app.callback.HideCompleteListener;
import app.gallery.model.FileModel;

/**
 * MediaFragment's side of a finished hide: the hidden videos' MediaStore rows are handed to the
 * system delete request (API 30 and later), whose result comes back to onActivityResult.
 */
public final class HideTaskCallback implements HideCompleteListener {
    public final MediaFragment fragment;

    public HideTaskCallback(MediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHideComplete(ArrayList<FileModel> files) {
        this.fragment.deletePending = true;
        if (files == null || files.isEmpty() || Build.VERSION.SDK_INT < 30) return;
        ArrayList<Uri> uris = new ArrayList<>();
        for (FileModel file : files) {
            uris.add(ContentUris.withAppendedId(
                    file.fileMime != null && file.fileMime.toLowerCase().startsWith("image")
                            ? MediaStore.Images.Media.getContentUri("external")
                            : MediaStore.Video.Media.getContentUri("external"),
                    Long.parseLong(file.mediaId)));
        }
        MediaFragment.requestDelete(this.fragment, this.fragment.getContext(), uris);
    }
}
