/*
 * Receives the album picked in an album bottom sheet. It hands that album, together with the photo
 * list fixed when the listener was built, to MediaFragment.showProgressDialog. A vault request
 * does nothing.
 */
package app.videoplayer;

import app.gallery.model.FolderModel;

import com.android.bsfragment.VAlbumsBottomDlgFrag;

import java.util.ArrayList;

public final class AlbumPickedListener implements VAlbumsBottomDlgFrag.AlbumSelectionListener {
    public final MediaFragment owner;
    /**
     * The list reference is captured at construction, so a later reassignment of the fragment's
     * mediaList does not reach this listener.
     */
    public final ArrayList photos;

    public AlbumPickedListener(MediaFragment fragment, ArrayList list) {
        this.owner = fragment;
        this.photos = list;
    }

    @Override
    public final void onSetVaultRequested() {
    }

    @Override
    public final void onAlbumPicked(FolderModel folderModel) {
        MediaFragment fragment = this.owner;
        MediaFragment.showProgressDialog(fragment, fragment.requireContext(), this.photos, folderModel);
    }
}
