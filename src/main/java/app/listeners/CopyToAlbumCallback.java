/*
 * Receives the album chosen in the copy bottom sheet and copies the held items into that album's
 * directory. On scoped storage it stores a CopyFilesTask as the activity's writeRequestCallback
 * and runs SaveUriTask. Otherwise it calls copyOrMoveFiles with true directly. In both cases it
 * then leaves selection mode and sets static flags on MediaFragment, PhotoGridFragment and
 * AlbumsFragment. A null album only shows a failure toast.
 */
package app.listeners;

import android.text.TextUtils;

import com.android.bsfragment.AlbumsBottomDlgFrag;
import com.android.fragment.AlbumsFragment;
import com.android.wegallery.AlbumsMediaActivity;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import app.videoplayer.MediaFragment;
import app.videoplayer.PhotoGridFragment;
import app.draw.MediaUriHelper;
import app.gallery.model.Directory;
import app.util.UiUtils;

import java.io.File;
import java.util.ArrayList;

public final class CopyToAlbumCallback implements AlbumsBottomDlgFrag.OnAlbumSelectedListener {
    public final AlbumsMediaActivity activity;
    public final ArrayList items;

    public CopyToAlbumCallback(AlbumsMediaActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final void onAlbumSelected(Directory directory) {
        if (directory != null) {
            AlbumsMediaActivity activity = this.activity;
            ArrayList items = this.items;
            // With a null or empty list nothing is copied, but the selection reset and the static
            // flags below still run.
            if (items != null && !items.isEmpty()) {
                File file = new File(directory.path);
                TextUtils.isEmpty(" >> " + file);
                // The same text is both shown and kept in statusMessage.
                UiUtils.showPlainToast(activity, activity.statusMessage = activity.getString(R.string.copying));
                if (MediaUriHelper.isScopedStorage()) {
                    // Only writeRequestCallback is set on this path; MoveToAlbumCallback also sets
                    // selectedMediaForUris.
                    activity.writeRequestCallback = new CopyFilesTask(activity, items, file);
                    activity.new SaveUriTask().execute(new Void[0]);
                } else {
                    activity.copyOrMoveFiles(true, items, file);
                }
            }
            this.activity.setSelectionMode(false);
            MediaFragment.sReloadPending = true;
            PhotoGridFragment.permissionRequested = true;
            AlbumsFragment.needsReload = true;
            this.activity.updateSelectAllIcons();
        } else {
            UiUtils.showPlainToast(this.activity, this.activity.getString(R.string.failed_to_copy_in_album));
        }
    }
}
