/*
 * Permission result callback for the album media screen. When permission is granted, it opens the
 * album sheet in move mode for the adapter's selected items, and MoveToAlbumCallback handles the
 * album the user picks. An empty selection instead gives a "files not found" toast. Denial and
 * permanent denial each show their own toast, the latter asking the user to grant the permission
 * manually.
 */
package app.listeners;

import app.gallery.adapter.MediaSectionAdapter;
import app.gallery.model.MediaItem;
import permission.PermissionCallback;
import app.util.UiUtils;

import com.android.bsfragment.AlbumsBottomDlgFrag;
import com.android.wegallery.AlbumsMediaActivity;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import java.util.ArrayList;

public final class AlbumsPermissionCallback implements PermissionCallback {
    public final AlbumsMediaActivity activity;

    public AlbumsPermissionCallback(AlbumsMediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        AlbumsMediaActivity albumsMediaActivity = this.activity;
        MediaSectionAdapter mediaSectionAdapter = albumsMediaActivity.adapter;
        // Without an adapter a grant does nothing, not even a toast.
        if (mediaSectionAdapter != null) {
            ArrayList<MediaItem> selectedItems = mediaSectionAdapter.getSelectedItems();
            if (!selectedItems.isEmpty()) {
                AlbumsBottomDlgFrag albumsBottomDlgFrag = new AlbumsBottomDlgFrag();
                // MoveToAlbumCallback receives the activity and the selected items.
                albumsBottomDlgFrag.selectListener = new MoveToAlbumCallback(albumsMediaActivity, selectedItems);
                // isCopy false puts the sheet in move mode for this screen.
                albumsBottomDlgFrag.isCopy = false;
                albumsBottomDlgFrag.show(albumsMediaActivity.getSupportFragmentManager(), albumsBottomDlgFrag.getTag());
                return;
            }
            // Reached only when the adapter exists but nothing is selected.
            UiUtils.showPlainToast(albumsMediaActivity, albumsMediaActivity.getResources().getString(R.string.files_not_found));
        }
    }

    @Override
    public void onDenied() {
        AlbumsMediaActivity albumsMediaActivity = this.activity;
        UiUtils.showPlainToast(albumsMediaActivity, albumsMediaActivity.getString(R.string.permission_denied));
    }

    @Override
    public void onPermanentlyDenied() {
        AlbumsMediaActivity albumsMediaActivity = this.activity;
        UiUtils.showPlainToast(albumsMediaActivity, albumsMediaActivity.getString(R.string.assign_permission_manually));
    }
}
