/*
 * Copy action of the pager's more menu. It logs the tap, checks storage permissions with a
 * MediaPagerPermissionCallback given true where MoveClickListener passes false, and then closes
 * the menu.
 */
package app.listeners;

import android.view.View;

import com.android.wegallery.MediaPagerActivity;

import app.analytics.OfflineSignalStore;
import app.draw.StoragePermissions;

public final class CopyClickListener implements View.OnClickListener {
    public final MediaPagerActivity activity;

    public CopyClickListener(MediaPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        OfflineSignalStore.logItemEvent(this.activity, "GALLARY_TapOnCopy");
        this.activity.checkPermissions(StoragePermissions.getPermissions(), new MediaPagerPermissionCallback(this.activity, true));
        this.activity.dismissMoreMenu();
    }
}
