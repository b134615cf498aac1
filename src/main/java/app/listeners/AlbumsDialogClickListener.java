/*
 * Click handler for the vault pager's menu that opens the vault album sheet for the pager's
 * selected files, or shows a "nothing selected" toast when the selection is empty. It dismisses
 * the more-menu after either outcome.
 */
package app.listeners;

import android.view.View;

import app.gallery.model.FileModel;
import app.util.UiUtils;

import com.android.bsfragment.VAlbumsBottomDlgFrag;
import com.android.wegallery.VMediaPagerActivity;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import java.util.ArrayList;
import java.util.Objects;

public final class AlbumsDialogClickListener implements View.OnClickListener {
    public final VMediaPagerActivity activity;

    public AlbumsDialogClickListener(VMediaPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        VMediaPagerActivity mediaPagerActivity = this.activity;
        int unused = VMediaPagerActivity.currentIndex;
        Objects.requireNonNull(mediaPagerActivity);
        // With no current media nothing opens, but the menu is still dismissed below.
        if (VMediaPagerActivity.currentMedia != null) {
            ArrayList<FileModel> itemsList = mediaPagerActivity.getSelectedList();
            if (!itemsList.isEmpty()) {
                VAlbumsBottomDlgFrag albumsDialog = new VAlbumsBottomDlgFrag();
                albumsDialog.excludedAlbumId = mediaPagerActivity.folder.folderId;
                // ProcessingDialogCallback receives the chosen album together with this selected
                // list.
                albumsDialog.listener = new ProcessingDialogCallback(mediaPagerActivity, itemsList);
                albumsDialog.show(mediaPagerActivity.getSupportFragmentManager(), albumsDialog.getTag());
            } else {
                UiUtils.showPlainToast(mediaPagerActivity, mediaPagerActivity.getResources().getString(R.string.nothing_selected));
            }
        }
        // Runs on every path, after the sheet or the toast.
        this.activity.dismissMoreMenu();
    }
}
