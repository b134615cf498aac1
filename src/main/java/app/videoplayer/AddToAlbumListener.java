/*
 * Receives the album picked in the albums bottom sheet and moves the held items into it through
 * the shared MainFragment instance. It then resets the host's gallery toolbar; a null album only
 * shows a failure toast.
 */
package app.videoplayer;

import app.gallery.model.Directory;
import app.util.UiUtils;

import com.android.bsfragment.AlbumsBottomDlgFrag;
import com.android.fragment.MainFragment;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import java.util.ArrayList;

/**
 * Handles adding items to an album from MediaFragment.
 */
public final class AddToAlbumListener implements AlbumsBottomDlgFrag.OnAlbumSelectedListener {

    public final MediaFragment host;
    public final ArrayList items;

    public AddToAlbumListener(MediaFragment host, ArrayList items) {
        this.host = host;
        this.items = items;
    }

    @Override
    public final void onAlbumSelected(Directory album) {
        if (album != null) {
            // With no MainFragment instance the move is skipped without notice, but the toolbar
            // below is still reset.
            MainFragment mainFragment = MainFragment.instance;
            if (mainFragment != null) {
                mainFragment.moveItemsToAlbum(album, items);
            }
            host.resetGalleryToolbar();
        } else {
            UiUtils.showPlainToast(host.requireContext(), host.getString(R.string.failed_to_add_in_album));
        }
    }
}
