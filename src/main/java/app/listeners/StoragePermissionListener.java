/*
 * Permission result handler for the albums media screen. A grant sets loaderCancelled and starts
 * loader 1000 with the activity as its callbacks. A denial or permanent denial shows a different
 * toast for each.
 */
package app.listeners;

import androidx.loader.app.LoaderManager;

import permission.PermissionCallback;

import app.util.UiUtils;

import com.android.wegallery.AlbumsMediaActivity;

import gallery.album.photos.photogallery.photovault.galleryx.R;

public final class StoragePermissionListener implements PermissionCallback {

    public final AlbumsMediaActivity activity;

    public StoragePermissionListener(AlbumsMediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGranted() {
        activity.loaderCancelled = true;
        // If a loader with id 1000 already exists, LoaderManager reuses it rather than creating a
        // new one.
        LoaderManager.getInstance(activity).initLoader(1000, null, activity);
    }

    @Override
    public final void onDenied() {
        UiUtils.showPlainToast(activity, activity.getString(R.string.permission_denied));
    }

    @Override
    public final void onPermanentlyDenied() {
        UiUtils.showPlainToast(activity, activity.getString(R.string.assign_permission_manually));
    }
}
