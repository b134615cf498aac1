/*
 * Copies the selected photo-grid items into the album chosen in an album sheet and leaves
 * selection mode. It then sets static flags on both the grid and the albums screen. A null album
 * shows a copy-failure toast instead.
 */
package app.videoplayer;

import app.gallery.model.Directory;

import com.android.bsfragment.AlbumsBottomDlgFrag;
import com.android.fragment.AlbumsFragment;
import com.android.fragment.MainFragment;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import java.util.ArrayList;

import app.util.UiUtils;

public final class CopyToAlbumCallback implements AlbumsBottomDlgFrag.OnAlbumSelectedListener {
    public final PhotoGridFragment parentFragment;
    public final ArrayList selectedItems;
    public CopyToAlbumCallback(PhotoGridFragment _fregment, ArrayList paths){
        parentFragment = _fregment;
        selectedItems = paths;
    }

    @Override
    public void onAlbumSelected(Directory album) {
        if (album != null) {
            MainFragment mainFragment = MainFragment.instance;
            // Skipped when MainFragment.instance is null. Selection mode is still exited and the
            // flags below are still set.
            if(mainFragment!=null)
                mainFragment.copyPathsToAlbum(album, true, selectedItems);
            parentFragment.exitSelectionMode();
            // These static flags are shared with PhotoGridFragment and AlbumsFragment. They are
            // set before the live grid instance, if one exists, reloads its photos straight away.
            PhotoGridFragment.permissionRequested = true;
            AlbumsFragment.loadPending  = true;
            if (PhotoGridFragment.getInstance()  != null) PhotoGridFragment.getInstance() .loadPhotos();
        } else {
            UiUtils.showPlainToast(parentFragment.requireContext(), parentFragment.getString(R.string.failed_to_copy_in_album));
        }
    }

}
