/*
 * Handles the image picker's storage permission result. On a grant it shows the progress bar and
 * starts loader 101, with the activity supplying the loader callbacks. A denial or permanent
 * denial only shows a toast with its own message.
 */
package app.listeners;

import android.view.View;

import permission.PermissionCallback;

import app.util.UiUtils;

import com.android.wegallery.SelectImageActivity;

import gallery.album.photos.photogallery.photovault.galleryx.R;

public final class StoragePermissionCallback implements PermissionCallback {
    public final SelectImageActivity activity;

    public StoragePermissionCallback( SelectImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
             SelectImageActivity activity = this.activity;
                activity.mProgressBar.setVisibility(View.VISIBLE);
                // If loader 101 already exists, initLoader reuses it and its last data instead of
                // starting a new load, so a second grant does not reload.
                androidx.loader.app.LoaderManager.getInstance(activity).initLoader(101, null, activity);

    }

    @Override
    public void onDenied() {
        // The progress bar and loader are left untouched on denial.
        UiUtils.showSimpleToast(this.activity, activity.getString(R.string.permission_denied));

    }

    @Override
    public void onPermanentlyDenied() {
        UiUtils.showSimpleToast(this.activity, activity.getString(R.string.assign_permission_manually));
    }
}
