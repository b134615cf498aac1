/*
 * Reports the outcome of album creation from the create-album dialog back to the gallery fragment.
 * On success it shows a toast and, if the albums screen has a live static instance, reloads its
 * album list. On failure it shows an error toast.
 */
package app.videoplayer;

import com.android.fragment.AlbumsFragment;
import com.android.fragment.GalleryFragment;

import app.dialogs.CreateAlbumDialog;
import gallery.album.photos.photogallery.photovault.galleryx.R;
import app.util.UiUtils;

public final class AlbumCreatedListener implements CreateAlbumDialog.CreateAlbumCallback {
    public final GalleryFragment fragment;

    public AlbumCreatedListener(GalleryFragment galleryFragment) {
        this.fragment = galleryFragment;
    }

    @Override
    public final void onResult(boolean z) {
        // The success work runs on the activity's UI thread, so getActivity() must be non-null
        // here and the fragment has to still be attached when the callback fires. The failure
        // toast runs on the calling thread.
        if (z) {
            this.fragment.getActivity().runOnUiThread(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    UiUtils.showPlainToast(AlbumCreatedListener.this.fragment.requireContext(), AlbumCreatedListener.this.fragment.getString(R.string.successfully_album_created));
                    if (AlbumsFragment.instance != null) {
                        AlbumsFragment.instance.reloadAlbums();
                    }
                }
            });
        } else {
            UiUtils.showErrorToast(this.fragment.requireContext(), this.fragment.getString(R.string.failed_to_create_album));
        }
    }
}
