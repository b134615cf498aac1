/*
 * On click, closes the albums bottom menu and requests the storage permissions returned by
 * StoragePermissions. The result goes to a new AlbumsPermissionListener bound to the same
 * activity.
 */
package app.listeners;

import android.view.View;

import app.draw.StoragePermissions;

import com.android.wegallery.AlbumsMediaActivity;

public final class AlbumsOptionClickListener implements View.OnClickListener {
    public final AlbumsMediaActivity activity;

    public AlbumsOptionClickListener(AlbumsMediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissBottomMenuPopup();
        AlbumsMediaActivity activity = this.activity;
        activity.requestPermissions(StoragePermissions.getPermissions(),
                new AlbumsPermissionListener(activity));
    }
}
