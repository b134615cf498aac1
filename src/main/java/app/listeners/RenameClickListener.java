/*
 * Rename action of the pager's more menu. It logs the tap and closes the menu, and when there is
 * current media it opens RenameMediaDialog on it with a MediaPagerDialogListener as callback.
 */
package app.listeners;

import android.view.View;

import com.android.wegallery.MediaPagerActivity;

import app.analytics.OfflineSignalStore;
import app.dialogs.RenameMediaDialog;

public final class RenameClickListener implements View.OnClickListener {
    public final MediaPagerActivity activity;

    public RenameClickListener(MediaPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        OfflineSignalStore.logItemEvent(this.activity, "GALLARY_TapOnRename");
        this.activity.dismissMoreMenu();
        // With no current media the tap is still logged, but no dialog opens.
        if (this.activity.getCurrentMedia() != null) {
            RenameMediaDialog dlgFrag = new RenameMediaDialog();
            dlgFrag.media = this.activity.getCurrentMedia();
            dlgFrag.callback = new MediaPagerDialogListener(this.activity);
            dlgFrag.show(this.activity.getSupportFragmentManager(), dlgFrag.getTag());
        }
    }
}
