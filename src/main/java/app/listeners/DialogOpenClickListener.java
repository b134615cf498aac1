/*
 * Opens SetAsDialog for the media shown in the pager, with its listener set to a
 * MediaPagerCallback. The more menu is dismissed first, and with no current media nothing else
 * happens.
 */
package app.listeners;

import android.view.View;

import com.android.wegallery.MediaPagerActivity;

import app.dialogs.SetAsDialog;

public final class DialogOpenClickListener implements View.OnClickListener {
    public final MediaPagerActivity activity;

    public DialogOpenClickListener(MediaPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.dismissMoreMenu();
        if (this.activity.getCurrentMedia() != null) {
            SetAsDialog dialog = new SetAsDialog();
            dialog.listener = new MediaPagerCallback(this.activity);
            dialog.show(this.activity.getSupportFragmentManager(), dialog.getTag());
        }
    }
}
