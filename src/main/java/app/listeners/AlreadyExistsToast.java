/*
 * Runnable that shows the "already exists" toast. AddToAlbumCallback posts it to the UI thread
 * when the chosen album is the item's own folder.
 */
package app.listeners;

import app.util.UiUtils;

import com.android.wegallery.MediaPagerActivity;

import gallery.album.photos.photogallery.photovault.galleryx.R;

public final class AlreadyExistsToast implements Runnable {
    public final MediaPagerActivity activity;

    public AlreadyExistsToast(MediaPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MediaPagerActivity mediaPagerActivity = this.activity;
        UiUtils.showPlainToast(mediaPagerActivity, mediaPagerActivity.getString(R.string.already_exists));
    }
}
