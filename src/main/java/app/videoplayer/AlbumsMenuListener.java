/*
 * Listens to the album sheet opened from the albums screen. Picking an album starts a file task
 * with the fragment's media paths. A vault request first goes through the PIN step and then opens
 * a second sheet wired to AlbumPickListener.
 */
package app.videoplayer;

import app.gallery.model.FolderModel;

import com.android.bsfragment.VAlbumsBottomDlgFrag;
import com.android.fragment.AlbumsFragment;

import java.util.ArrayList;

import callbacks.Action;

public final class AlbumsMenuListener implements VAlbumsBottomDlgFrag.AlbumSelectionListener {

    public final AlbumsFragment fragment;

    public AlbumsMenuListener(AlbumsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onSetVaultRequested() {
        // The dialog is built inside the Action, so it opens only when openPinForResult performs
        // it.
        fragment.openPinForResult(new Action() {
            @Override
            public void perform() {
                AlbumsFragment owner = fragment;
                VAlbumsBottomDlgFrag dialog = new VAlbumsBottomDlgFrag();
                dialog.excludedAlbumId = -1;
                // The nested sheet uses AlbumPickListener, whose empty vault handler keeps this
                // PIN step from being triggered again from inside it.
                dialog.listener = new AlbumPickListener(owner);
                dialog.show(owner.getChildFragmentManager(), dialog.getTag());
            }
        });
    }

    @Override
    public void onAlbumPicked(FolderModel album) {
        ArrayList<String> media = AlbumsFragment.queryAlbumMedia(fragment);
        AlbumsFragment.startFileTask(fragment, fragment.requireContext(), media, album);
    }
}
