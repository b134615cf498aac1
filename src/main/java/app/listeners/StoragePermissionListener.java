package app.listeners;

import app.util.UiUtils;

import com.android.wegallery.AlbumsMediaActivity;

import gallery.album.photos.photogallery.photovault.galleryx.R;

/**
 * Responds to the three outcomes of the storage permission request.
 */
public final class StoragePermissionListener implements ai.c_2 {

    public final AlbumsMediaActivity activity;

    public StoragePermissionListener(AlbumsMediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        // The loader is marked cancelled before the reload is started.
        activity.loaderCancelled = true;
        n2.a_2.c(activity).d(1000, activity);
    }

    @Override
    public final void b() {
        // Shows the denied message; nothing is retried.
        UiUtils.showPlainToast(activity, activity.getString(R.string.permission_denied));
    }

    @Override
    public final void c() {
        // Asks the user to grant the permission manually.
        UiUtils.showPlainToast(activity, activity.getString(R.string.assign_permission_manually));
    }
}
