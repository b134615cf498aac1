/*
 * Receives the album chosen in the bottom sheet and moves the held items into that album's
 * directory. On scoped storage it stores a MoveFilesTask and the items on the activity and runs
 * WriteRequestTask. Otherwise it calls startCopyOrMove directly. The activity then leaves
 * selection mode and updates its select-all icons. A null album shows a failure toast instead.
 */
package app.listeners;

import android.text.TextUtils;

import com.android.bsfragment.AlbumsBottomDlgFrag;
import com.android.wegallery.AlbumsMediaActivity;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import app.draw.MediaUriHelper;
import app.gallery.model.Directory;
import app.util.UiUtils;

import java.io.File;
import java.util.ArrayList;

public final class MoveToAlbumCallback implements AlbumsBottomDlgFrag.OnAlbumSelectedListener {
    public final AlbumsMediaActivity activity;
    public final ArrayList items;

    public MoveToAlbumCallback(AlbumsMediaActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final void onAlbumSelected(Directory directory) {
        if (directory != null) {
            AlbumsMediaActivity activity = this.activity;
            ArrayList items = this.items;
            // A null or empty list skips the move, but selection mode is still ended below.
            if (items != null && !items.isEmpty()) {
                File file = new File(directory.path);
                TextUtils.isEmpty(" >> " + file);
                UiUtils.showPlainToast(activity, activity.statusMessage = activity.getString(R.string.moving));
                if (MediaUriHelper.isScopedStorage()) {
                    MoveFilesTask action = new MoveFilesTask(activity, items, file);
                    // selectedMediaForUris and writeRequestCallback are stored before WriteRequestTask starts.
                    activity.selectedMediaForUris = items;
                    activity.writeRequestCallback = action;
                    activity.new WriteRequestTask().execute(new Void[0]);
                } else {
                    // Unlike CopyToAlbumCallback, this class sets no static flags on other
                    // fragments.
                    activity.startCopyOrMove(items, false, file, false);
                }
            }
            this.activity.setSelectionMode(false);
            this.activity.updateSelectAllIcons();
        } else {
            UiUtils.showPlainToast(this.activity, this.activity.getString(R.string.failed_to_add_in_album));
        }
    }
}
