/*
 * On click, dismisses the albums popup and switches the activity into selection mode, which the
 * favourite action later switches off.
 */
package app.listeners;

import android.view.View;

import com.android.wegallery.AlbumsMediaActivity;

public final class AlbumsSelectClickListener implements View.OnClickListener {
    public final AlbumsMediaActivity activity;

    public AlbumsSelectClickListener(AlbumsMediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlbumsMediaActivity.dismissPopupWindow(activity);
        activity.setSelectionMode(true);

    }
}
