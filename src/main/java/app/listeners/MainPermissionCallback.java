/*
 * Handles the main screen's permission result. A grant builds the fragments through
 * setupFragments. A plain denial and a permanent denial each only show a toast with its own
 * message, and the fragments stay unbuilt.
 */
package app.listeners;

import permission.PermissionCallback;

import app.util.UiUtils;

import com.android.wegallery.MainActivity;

import gallery.album.photos.photogallery.photovault.galleryx.R;

public final class MainPermissionCallback implements PermissionCallback {
    public final MainActivity activity;

    public MainPermissionCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        activity.setupFragments();

    }

    @Override
    public void onDenied() {
            UiUtils.showPlainToast(this.activity, activity.getString(R.string.permission_denied));

    }

    @Override
    public void onPermanentlyDenied() {
            UiUtils.showPlainToast(this.activity, activity.getString(R.string.assign_permission_manually));


    }
}
