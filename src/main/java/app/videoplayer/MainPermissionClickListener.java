/*
 * Closes the fragment's popup, then asks MainFragment for the permissions from StoragePermissions.
 * AlbumSelectionCallback handles the answer, so a grant opens the copy-to-album dialog.
 */
package app.videoplayer;

import android.view.View;

import app.draw.StoragePermissions;

import com.android.fragment.MainFragment;

public final class MainPermissionClickListener implements View.OnClickListener {
    public final MainFragment fragment;
    public MainPermissionClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.dismissPopup();
        MainFragment fa = fragment;
        fa.checkPermissions(StoragePermissions.getPermissions(), new AlbumSelectionCallback(fa));
    }
}
