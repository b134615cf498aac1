/*
 * Hide action for the media shown in the pager. A tap closes the more menu and shows an error
 * toast if there is no current media. Otherwise it opens the album bottom sheet for a one-item
 * list. Picking an album hands that list to startFileTask. Asking to set up the vault stores a
 * HidePinCallback on the activity and launches PinActivity for a result; that callback later
 * reopens the sheet with an AlbumsBottomSheetCallback for the same items.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.android.bsfragment.VAlbumsBottomDlgFrag;
import com.android.wegallery.MediaPagerActivity;
import com.android.wegallery.PinActivity;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import app.analytics.OfflineSignalStore;
import callbacks.Action;
import app.gallery.model.FolderModel;
import app.util.UiUtils;

import java.util.ArrayList;

public final class MediaHideClickListener implements View.OnClickListener {
    public final MediaPagerActivity activity;

    public MediaHideClickListener(MediaPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.dismissMoreMenu();
        if (this.activity.getCurrentMedia() == null) {
            MediaPagerActivity mediaPagerActivity = this.activity;
            UiUtils.showErrorToast(mediaPagerActivity, mediaPagerActivity.getResources().getString(R.string.media_not_found));
            return;
        }
        OfflineSignalStore.logItemEvent(this.activity, "GALLARY_TapOnHide");
        ArrayList items = new ArrayList();
        items.add(this.activity.getCurrentMedia());
        VAlbumsBottomDlgFrag dlg = new VAlbumsBottomDlgFrag();
        // The same excludedAlbumId of -1 is used again when the sheet is reopened after the PIN.
        dlg.excludedAlbumId = -1;
        dlg.listener = new HideSelectionCallback(items);
        dlg.show(this.activity.getSupportFragmentManager(), dlg.getTag());
    }

    /** Reopens the album picker once the PIN has been entered. */
    final class HidePinCallback implements Action {
        public final HideSelectionCallback selection;

        public HidePinCallback(HideSelectionCallback selection) {
            this.selection = selection;
        }

        @Override
        public final void perform() {
            MediaPagerActivity activity = MediaHideClickListener.this.activity;
            // Reads the list captured by the HideSelectionCallback that created this callback, so
            // the reopened sheet works on the same items.
            ArrayList items = this.selection.items;
            VAlbumsBottomDlgFrag dlg = new VAlbumsBottomDlgFrag();
            dlg.excludedAlbumId = -1;
            dlg.listener = new AlbumsBottomSheetCallback(activity, items);
            dlg.show(activity.getSupportFragmentManager(), dlg.getTag());
        }
    }

    final class HideSelectionCallback implements VAlbumsBottomDlgFrag.AlbumSelectionListener {
        public final ArrayList items;

        public HideSelectionCallback(ArrayList items) {
            this.items = items;
        }

        @Override
        public final void onSetVaultRequested() {
            MediaPagerActivity activity = MediaHideClickListener.this.activity;
            // The callback is stored on the activity before the launch; request code 111 marks
            // this PIN launch.
            activity.resultCallback = new HidePinCallback(this);
            // launchForResult is a static flag on PinActivity, set before the intent starts.
            PinActivity.launchForResult = true;
            activity.startActivityForResult(new Intent(activity, PinActivity.class), 111);
        }

        @Override
        public final void onAlbumPicked(FolderModel folder) {
            MediaPagerActivity activity = MediaHideClickListener.this.activity;
            MediaPagerActivity.startFileTask(activity, activity, items, folder);
        }
    }
}
