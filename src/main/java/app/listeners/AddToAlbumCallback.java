/*
 * Handles the album picked in the album bottom sheet of the single-media pager by copying or
 * moving the pager's current item into that album's folder. A null album or a missing current item
 * ends in a failure toast, and a target folder equal to the item's own folder ends in an "already
 * exists" toast posted to the UI thread. Otherwise the target folder, the item and the copy flag
 * are stored on the activity. On Android 11 and above a MediaStore content URI is built for the
 * item and write access is requested; on older versions the copy or move starts at once.
 */
package app.listeners;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.draw.MediaUriHelper;
import app.gallery.model.Directory;
import app.gallery.model.MediaItem;
import app.util.MediaUtils;
import app.util.UiUtils;

import com.android.bsfragment.AlbumsBottomDlgFrag;
import com.android.fragment.MainFragment;
import com.android.wegallery.MediaPagerActivity;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public final class AddToAlbumCallback implements AlbumsBottomDlgFrag.OnAlbumSelectedListener {
    public final MediaPagerActivity activity;
    /**
     * Fixed when the callback is built: true copies and false moves. It also chooses between the
     * "copying" and "moving" toast.
     */
    public final boolean copy;

    public AddToAlbumCallback(MediaPagerActivity activity, boolean copy) {
        this.activity = activity;
        this.copy = copy;
    }

    @Override
    public
    void onAlbumSelected(Directory album) {
        Context applicationContext;
        int stringId;
        // A null album and a missing current item both fall through to the same failure toast at
        // the end of the method.
        if (album != null) {
            MediaPagerActivity mediaPagerActivity = this.activity;
            MediaItem currentItem = mediaPagerActivity.getCurrentMedia();
            boolean copy = this.copy;
            Objects.requireNonNull(mediaPagerActivity);
            if (currentItem == null) {
                applicationContext = mediaPagerActivity;
                stringId = R.string.failed_to_add_in_album;
            } else {
                File file = new File(album.path);
                TextUtils.isEmpty(" >> " + file.getPath());
                String str = currentItem.dataPath;
                // This is the parent folder of the item, e.g. "/storage/emulated/0/DCIM/a.jpg"
                // gives "/storage/emulated/0/DCIM".
                String initialDirPath = str.substring(0, str.lastIndexOf("/"));
                TextUtils.isEmpty(" >> " + initialDirPath);
                // The album path is compared as an exact string against that parent folder, and a
                // match stops here without touching the file.
                if (file.getPath().equals(initialDirPath)) {
                    mediaPagerActivity.runOnUiThread(new AlreadyExistsToast(mediaPagerActivity));
                    return;
                }
                // The target folder, item and copy flag are kept on the activity because on
                // Android 11 and above this method ends at the write request without calling
                // copyOrMoveMedia.
                mediaPagerActivity.tempFile = file;
                mediaPagerActivity.copyTargetItem = currentItem;
                mediaPagerActivity.copyFlag = copy;
                UiUtils.showPlainToast(mediaPagerActivity, mediaPagerActivity.getString(copy ? R.string.copying : R.string.moving));
                if (MediaUriHelper.isAndroid11OrAbove()) {
                    String mediaId = currentItem.mediaId;
                    // The MediaStore row id comes from the item's stored mediaId when there is
                    // one, otherwise from a lookup by file path. It is kept in lastActionTime and
                    // reused just below to build the content URI.
                    mediaPagerActivity.lastActionTime = mediaId == null ? MainFragment.queryMediaId(str, mediaPagerActivity) : Long.parseLong(mediaId);
                    String mime = MediaUtils.getMimeType(str);
                    // A MIME type containing "video" selects the Video collection. Any other type,
                    // including a null one, falls back to the Images collection.
                    if (mime != null && mime.toLowerCase().contains("video")) {
                        mediaPagerActivity.pendingFileUri = ContentUris.withAppendedId(MediaStore.Video.Media.getContentUri("external"), mediaPagerActivity.lastActionTime);
                    } else {
                        mediaPagerActivity.pendingFileUri = ContentUris.withAppendedId(MediaStore.Images.Media.getContentUri("external"), mediaPagerActivity.lastActionTime);
                        Objects.toString(mediaPagerActivity.pendingFileUri);
                    }
                    ArrayList<Uri> fileList = new ArrayList<>();
                    fileList.add(mediaPagerActivity.pendingFileUri);
                    // Only the current item's URI is in the request, and the method returns here.
                    mediaPagerActivity.requestWrite(mediaPagerActivity, fileList, false);
                    return;
                }
                // Before Android 11 the copy or move runs directly with the same item, flag and
                // target folder.
                mediaPagerActivity.copyOrMoveMedia(currentItem, copy, file);
                return;
            }
        } else {
            applicationContext = this.activity;
            stringId = R.string.failed_to_add_in_album;
        }
        // Reached only for a null album or a missing current item.
        UiUtils.showPlainToast(applicationContext, applicationContext.getString(stringId));
    }
}
