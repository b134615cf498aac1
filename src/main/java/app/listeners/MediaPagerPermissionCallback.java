/*
 * Permission result callback for the media pager's copy or move action. On a grant it opens the
 * album sheet with an AddToAlbumCallback that carries the same copy flag, provided the pager has a
 * current item; without one it shows "files not found". Denial and permanent denial only show
 * toasts.
 */
package app.listeners;

import app.gallery.model.MediaItem;
import permission.PermissionCallback;
import app.util.UiUtils;

import com.android.bsfragment.AlbumsBottomDlgFrag;
import com.android.wegallery.MediaPagerActivity;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import java.util.ArrayList;

public final class MediaPagerPermissionCallback implements PermissionCallback {
    public final MediaPagerActivity activity;
    /**
     * Passed unchanged to both the sheet's isCopy and the callback, so the sheet's mode and the
     * action that runs always match.
     */
    public final boolean copy;

    public MediaPagerPermissionCallback(MediaPagerActivity activity, boolean copy) {
        this.activity = activity;
        this.copy = copy;
    }

    @Override
    public void onGranted() {
        MediaPagerActivity mediaPagerActivity = this.activity;
        boolean copy = this.copy;
        ArrayList<MediaItem> viewOnlyItems = MediaPagerActivity.viewOnlyList;
        // Only the presence of a current item is checked here; AddToAlbumCallback reads that item
        // again when an album is picked.
        if (mediaPagerActivity.getCurrentMedia() != null) {
            AlbumsBottomDlgFrag albumsDialog = new AlbumsBottomDlgFrag();
            albumsDialog.selectListener = new AddToAlbumCallback(mediaPagerActivity, copy);
            albumsDialog.isCopy = copy;
            albumsDialog.show(mediaPagerActivity.getSupportFragmentManager(), albumsDialog.getTag());
            return;
        }
        UiUtils.showPlainToast(mediaPagerActivity, mediaPagerActivity.getResources().getString(R.string.files_not_found));
    }

    @Override
    public void onDenied() {
        MediaPagerActivity mediaPagerActivity = this.activity;
        UiUtils.showPlainToast(mediaPagerActivity, mediaPagerActivity.getString(R.string.permission_denied));
    }

    @Override
    public void onPermanentlyDenied() {
        MediaPagerActivity mediaPagerActivity = this.activity;
        UiUtils.showPlainToast(mediaPagerActivity, mediaPagerActivity.getString(R.string.assign_permission_manually));
    }
}
