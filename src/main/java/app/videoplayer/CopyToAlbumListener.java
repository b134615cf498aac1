/*
 * Receives the album picked in the albums bottom sheet and copies the held items into it through
 * the shared MainFragment instance. It then resets the host's gallery toolbar; a null album only
 * shows a copy-failure toast.
 */
package app.videoplayer;

import app.gallery.model.Directory;
import app.util.UiUtils;

import com.android.bsfragment.AlbumsBottomDlgFrag;
import com.android.fragment.MainFragment;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import java.util.ArrayList;

/**
 * Handles the result of album selection when copying items.
 * Used by MediaFragment.
 */
public final class CopyToAlbumListener implements AlbumsBottomDlgFrag.OnAlbumSelectedListener {

    public final MediaFragment host;
    public final ArrayList items;

    public CopyToAlbumListener(MediaFragment host, ArrayList items) {
        this.host = host;
        this.items = items;
    }

    @Override
    public final void onAlbumSelected(Directory album) {
        if (album != null) {
            MainFragment mainFragment = MainFragment.instance;
            // With no MainFragment instance no copy happens, yet the toolbar is still reset and no
            // failure toast is shown.
            if (mainFragment != null) {
                mainFragment.copyPathsToAlbum(album, true, items);
            }
            host.resetGalleryToolbar();
        } else {
            UiUtils.showPlainToast(host.requireContext(), host.getString(R.string.failed_to_copy_in_album));
        }
    }
}
