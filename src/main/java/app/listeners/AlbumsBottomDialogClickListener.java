/*
 * Opens the album picker for the current selection in the albums media screen. On click it closes
 * the bottom popup and copies the adapter's selected items into pendingItems2. It then leaves
 * selection mode and shows a VAlbumsBottomDlgFrag wired to an AlbumsCopyCallback. If nothing is
 * selected, a "nothing selected" toast appears instead.
 */
package app.listeners;

import android.view.View;

import app.util.UiUtils;

import com.android.bsfragment.VAlbumsBottomDlgFrag;
import com.android.wegallery.AlbumsMediaActivity;

import gallery.album.photos.photogallery.photovault.galleryx.R;

public final class AlbumsBottomDialogClickListener implements View.OnClickListener {
    public final AlbumsMediaActivity activity;

    public AlbumsBottomDialogClickListener(AlbumsMediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.dismissBottomMenuPopup();
        // With no adapter the click only dismisses the popup.
        if (activity.adapter != null) {
            // The selection is read before setSelectionMode(false), so the list holds what was
            // selected at the moment of the click.
            activity.pendingItems2      = activity.adapter.getSelectedItems();
            activity.setSelectionMode(false);
            if (activity.pendingItems2 != null && !activity.pendingItems2.isEmpty()) {
                VAlbumsBottomDlgFrag bottomDialogFragment   =   new VAlbumsBottomDlgFrag();
                bottomDialogFragment.excludedAlbumId        =   -1;
                bottomDialogFragment.listener               =   new AlbumsCopyCallback(activity);
                bottomDialogFragment.show(activity.getSupportFragmentManager(), bottomDialogFragment.getTag());
            } else {
                UiUtils.showPlainToast(activity, activity.getResources().getString(R.string.nothing_selected));
            }
        }
    }
}
