/*
 * Reacts to an album chosen in the vault album sheet by running a HideMediaTypedTask over the
 * activity's pendingItems2 while a progress dialog that cannot be cancelled is shown. The task is
 * given the activity's message handler and file helper, the chosen folder, and the dialog's
 * progress bar and text view. Its completion is routed to AlbumsSelectionListener2.
 */
package app.listeners;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.gallery.model.FolderModel;
import app.gallery.model.MediaItem;
import app.hide.HideMediaTypedTask;

import com.android.bsfragment.VAlbumsBottomDlgFrag;
import com.android.utils.CustomHorizontalProgresNoNum;
import com.android.wegallery.AlbumsMediaActivity;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import java.util.ArrayList;
import java.util.Objects;

public final class AlbumsCopyCallback implements VAlbumsBottomDlgFrag.AlbumSelectionListener {
    public final AlbumsMediaActivity activity;

    public AlbumsCopyCallback(AlbumsMediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAlbumPicked(FolderModel folderModel) {
        AlbumsMediaActivity mediaActivity = this.activity;
        // The items are read from the activity when the album is picked, not passed in by the
        // sheet, so they must already be set by then.
        ArrayList<MediaItem> selectedItems = mediaActivity.pendingItems2;
        Objects.requireNonNull(mediaActivity);
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(mediaActivity);
            LayoutInflater layoutInflater = mediaActivity.getLayoutInflater();
            View customProgressLayout = layoutInflater.inflate(R.layout.dialog_vprogress, (ViewGroup) null);
            TextView progressText = (TextView) customProgressLayout.findViewById(R.id.mTvProgress);
            CustomHorizontalProgresNoNum progressBar = (CustomHorizontalProgresNoNum) customProgressLayout.findViewById(R.id.progress);
            HideMediaTypedTask task = new HideMediaTypedTask(mediaActivity, selectedItems, mediaActivity.messageHandler, folderModel, mediaActivity.fileOperationsHelper, progressBar, progressText);
            // AlbumsSelectionListener2 receives the hidden files and, on Android 11 and above,
            // requests deletion of their MediaStore entries.
            task.listener = new AlbumsSelectionListener2(mediaActivity);
            // The task starts before the dialog is built and shown. The empty string array is its
            // argument list.
            task.execute(new String[0]);
            builder.setView(customProgressLayout);
            mediaActivity.loadingDialog = builder.create();
            // ColorDrawable(0) is fully transparent, so only the inflated layout's own background
            // shows.
            mediaActivity.loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            mediaActivity.loadingDialog.setCancelable(false);
            mediaActivity.loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty, so a vault request from this sheet does nothing.
     */
    @Override
    public void onSetVaultRequested() {

    }
}
