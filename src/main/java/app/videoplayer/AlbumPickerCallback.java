/*
 * Handles both outcomes of the album bottom sheet for a MediaFragment. A picked album goes
 * straight to showProgressDialog. A vault request first runs openPinForResult, and its action then
 * opens a second album sheet whose AlbumPickedListener holds the list that mediaList refers to at
 * that moment.
 */
package app.videoplayer;

import app.gallery.model.FolderModel;
import app.gallery.model.MediaItem;

import callbacks.Action;

import com.android.bsfragment.VAlbumsBottomDlgFrag;

import java.util.ArrayList;

/**
 * Album-picker listener for MediaFragment. A picked album receives the fragment's current
 * mediaList.
 */
public final class AlbumPickerCallback implements VAlbumsBottomDlgFrag.AlbumSelectionListener {
    public final MediaFragment owner;

    public AlbumPickerCallback(MediaFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onSetVaultRequested() {
        // The sheet below is only built when the action passed to openPinForResult is performed.
        owner.openPinForResult(new Action() {
            @Override
            public final void perform() {
                MediaFragment fragment = AlbumPickerCallback.this.owner;
                ArrayList<MediaItem> photosToMove = fragment.mediaList;
                VAlbumsBottomDlgFrag albumsDialog = new VAlbumsBottomDlgFrag();
                albumsDialog.selectedPosition = -1;
                // The list is captured here, when the action runs, not when this callback was
                // created.
                albumsDialog.listener = new AlbumPickedListener(fragment, photosToMove);
                albumsDialog.show(fragment.getChildFragmentManager(), albumsDialog.getTag());
            }
        });
    }

    @Override
    public final void onAlbumPicked(FolderModel folderModel) {
        MediaFragment fragment = this.owner;
        // mediaList is read at pick time, so this path always uses the fragment's current list.
        MediaFragment.showProgressDialog(fragment, fragment.requireContext(), this.owner.mediaList, folderModel);
    }
}
