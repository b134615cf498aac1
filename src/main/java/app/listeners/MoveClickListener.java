/*
 * Move action of the pager's more menu. It logs the tap, checks storage permissions with a
 * MediaPagerPermissionCallback given false where CopyClickListener passes true, and then closes
 * the menu.
 */
package app.listeners;

import android.view.View;

import com.android.wegallery.MediaPagerActivity;

import app.analytics.OfflineSignalStore;
import app.draw.StoragePermissions;

public final class MoveClickListener implements View.OnClickListener {
    public final MediaPagerActivity activity;

    public MoveClickListener(MediaPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        OfflineSignalStore.logItemEvent(this.activity, "GALLARY_TapOnMove");
        this.activity.checkPermissions(StoragePermissions.getPermissions(), new MediaPagerPermissionCallback(this.activity, false));
        this.activity.dismissMoreMenu();
    }
}
