/*
 * Receives the album chosen from the album bottom sheet for a move task, and copies that task's
 * moved paths into it; when no album comes back, it shows an error toast instead.
 */
package com.android.fragment;

import com.android.bsfragment.AlbumsBottomDlgFrag;

import app.gallery.model.Directory;

import app.util.UiUtils;

import gallery.album.photos.photogallery.photovault.galleryx.R;

public final class AlbumChooserCallback implements AlbumsBottomDlgFrag.OnAlbumSelectedListener {
    public final AlbumsFragment.MoveTask owner;

    public AlbumChooserCallback(AlbumsFragment.MoveTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onAlbumSelected(Directory destDir) {
        if (destDir != null) {
            if (MainFragment.instance != null) {
                // Skipped when there is no static main fragment instance; the selection clear and
                // album reload below still run.
                MainFragment.instance.copyPathsToAlbum(destDir, false, owner.movedPaths);
            }
            owner.albumsFragment.clearSelection();
            owner.albumsFragment.reloadAlbums();
            return;
        }
        UiUtils.showErrorToast(owner.albumsFragment.getActivity(), owner.albumsFragment.getActivity().getResources().getString(R.string.failed_to_add_in_album));
    }
}
