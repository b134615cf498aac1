/*
 * Shows the sort dialog from the albums popup. When the dialog reports back, the activity reloads
 * its media loader so the list can pick up the new order.
 */
package app.listeners;

import android.view.View;

import app.dialogs.SortDialog;

import com.android.wegallery.AlbumsMediaActivity;

public final class AlbumsShowDialogListener implements View.OnClickListener {
    public final AlbumsMediaActivity activity;

    public AlbumsShowDialogListener(AlbumsMediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
            AlbumsMediaActivity.dismissPopupWindow(activity);
            try {
                SortDialog sortDialog = new SortDialog();
                // The applied flag is not checked, so the loader reloads on every callback.
                sortDialog.listener = applied -> {
                    activity.reloadMediaLoader();
                };
                sortDialog.show(activity.getSupportFragmentManager(), sortDialog.getTag());
            } catch (Exception e) {
                // A failure to show the dialog is printed and otherwise ignored.
                e.printStackTrace();
            }

    }
}
