/*
 * Permission callback whose grant path depends on the main screen index. On the gallery screen
 * (index 0) it gathers the selected MediaItem objects of the current tab and opens an
 * AlbumsBottomDlgFrag with isCopy false and an album listener that holds them. On the albums
 * screen (index 1) it takes the selected folder names and starts AlbumsFragment's MoveTask.
 * Denials only show toasts.
 */
package app.videoplayer;

import app.gallery.model.MediaItem;
import app.util.UiUtils;

import com.android.bsfragment.AlbumsBottomDlgFrag;
import com.android.fragment.AlbumsFragment;
import com.android.fragment.GalleryFragment;
import com.android.fragment.MainFragment;

import java.util.ArrayList;

import permission.PermissionCallback;

public final class MainActionCallback implements PermissionCallback {
    /**
     * Used only by the denial handlers, which read the context through getContext.
     */
    public final MainFragment mainFrag;

    public MainActionCallback(MainFragment frag) {
        this.mainFrag = frag;
    }

    @Override
    public final void onGranted() {
        if (MainFragment.currentScreenIndex == 0) {
            if (GalleryFragment.instance != null) {
                if (GalleryFragment.currentTab == 0) {
                    if (PhotoGridFragment.getInstance() != null) {
                        PhotoGridFragment photoGridFragment = PhotoGridFragment.getInstance();

                        if (photoGridFragment.adapter != null) {
                            // The adapter returns the selected items itself, so no position walk
                            // is needed, unlike in AlbumSelectionCallback.
                            ArrayList<MediaItem> data = photoGridFragment.adapter.getSelectedPhotos();
                            if (data.isEmpty()) {
                                UiUtils.showPlainToast(photoGridFragment.getContext(), photoGridFragment.getResources().getString(gallery.album.photos.photogallery.photovault.galleryx.R.string.files_not_found));
                            } else {
                                AlbumsBottomDlgFrag albumsBottomDlgFrag = new AlbumsBottomDlgFrag();
                                albumsBottomDlgFrag.selectListener = new AddToAlbumCallback(photoGridFragment, data);
                                albumsBottomDlgFrag.isCopy = false;
                                albumsBottomDlgFrag.show(photoGridFragment.getParentFragmentManager(), albumsBottomDlgFrag.getTag());
                            }
                        }
                    }
                } else if (MediaFragment.getInstance() != null) {
                    MediaFragment mediaFragment = MediaFragment.getInstance();

                    if (mediaFragment.adapter != null) {
                        ArrayList<MediaItem> data = mediaFragment.adapter.getSelectedItems();
                        if (data.isEmpty()) {
                            // This tab reports nothing_selected, while the grid tab reports
                            // files_not_found for the same empty case.
                            UiUtils.showPlainToast(mediaFragment.getContext(), mediaFragment.getResources().getString(gallery.album.photos.photogallery.photovault.galleryx.R.string.nothing_selected));
                        } else {
                            AlbumsBottomDlgFrag albumsBottomDlgFrag = new AlbumsBottomDlgFrag();
                            albumsBottomDlgFrag.selectListener = new AddToAlbumListener(mediaFragment, data);
                            albumsBottomDlgFrag.isCopy = false;
                            albumsBottomDlgFrag.show(mediaFragment.getParentFragmentManager(), albumsBottomDlgFrag.getTag());
                        }
                    }
                }
            }

        } else if (MainFragment.currentScreenIndex == 1 && AlbumsFragment.instance != null) {
            // This branch is reached only when the screen index is 1 and an AlbumsFragment
            // instance exists; a missing albumAdapter ends the call silently.
            AlbumsFragment albumsFragment = AlbumsFragment.instance;

            if (albumsFragment.albumAdapter != null) {
                ArrayList<String> selectedFolders = albumsFragment.albumAdapter.getSelectedNames();
                selectedFolders.toString();

                if (selectedFolders.isEmpty()) {
                    // The albums screen uses showErrorToast for an empty selection, where the
                    // gallery tabs use showPlainToast.
                    UiUtils.showErrorToast(albumsFragment.getContext(), albumsFragment.getContext().getResources().getString(gallery.album.photos.photogallery.photovault.galleryx.R.string.files_not_found));
                } else {
                    // folderPaths is assigned before the task is created, so the value is in place
                    // before MoveTask starts.
                    albumsFragment.folderPaths = selectedFolders;
                    // MoveTask is an inner class: it is created on this AlbumsFragment instance
                    // and started with an empty argument array.
                    albumsFragment.new MoveTask().execute(new Void[0]);
                }
            }
        }
    }

    @Override
    public final void onDenied() {
        UiUtils.showPlainToast(this.mainFrag.getContext(), this.mainFrag.getContext().getResources().getString(gallery.album.photos.photogallery.photovault.galleryx.R.string.permission_denied));
    }

    @Override
    public final void onPermanentlyDenied() {
        UiUtils.showPlainToast(this.mainFrag.getContext(), this.mainFrag.getContext().getResources().getString(gallery.album.photos.photogallery.photovault.galleryx.R.string.assign_permission_manually));
    }
}
