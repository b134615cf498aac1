/*
 * Handles the album chosen in an album bottom sheet by moving the selected photo-grid items into
 * it and then leaving selection mode. A null album shows a failure toast instead.
 */
package app.videoplayer;

import app.gallery.model.Directory;

import com.android.bsfragment.AlbumsBottomDlgFrag;
import com.android.fragment.MainFragment;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import java.util.ArrayList;

import app.util.UiUtils;

public final class AddToAlbumCallback implements AlbumsBottomDlgFrag.OnAlbumSelectedListener {
    public final PhotoGridFragment parentFragment;
    public final ArrayList selectedItems;
    public AddToAlbumCallback(PhotoGridFragment _fregment, ArrayList paths){
        parentFragment = _fregment;
        selectedItems = paths;
    }

    @Override
    public void onAlbumSelected(Directory album) {
        if (album != null) {
            MainFragment mainFragment = MainFragment.instance;
            // MainFragment.instance is a static reference that may be null. The move is then
            // skipped silently, but selection mode is still exited.
            if(mainFragment!=null)
                mainFragment.moveItemsToAlbum(album, selectedItems);
            parentFragment.exitSelectionMode();
        } else {
            UiUtils.showPlainToast(parentFragment.requireContext(), parentFragment.getString(R.string.failed_to_add_in_album));
        }
    }

}
