/*
 * When an album is picked in VAlbumsBottomDlgFrag, starts a MoveItemsTask from the activity's
 * current folder to the picked folder. It shows a progress dialog that cannot be cancelled, and
 * the task drives that dialog's bar and text view. Vault setup requests are ignored.
 */
package app.listeners;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.bsfragment.VAlbumsBottomDlgFrag;
import com.android.utils.CustomHorizontalProgresNoNum;
import com.android.wegallery.VMediaPagerActivity;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import app.gallery.model.FolderModel;
import app.hide.MoveItemsTask;

import java.util.ArrayList;

public final class ProcessingDialogCallback implements VAlbumsBottomDlgFrag.AlbumSelectionListener {
    public final VMediaPagerActivity activity;
    public final ArrayList items;

    public ProcessingDialogCallback(VMediaPagerActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final void onSetVaultRequested() {
    }

    @Override
    public final void onAlbumPicked(FolderModel folder) {
        FolderModel sourceFolder = this.activity.folder;
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            View view = this.activity.getLayoutInflater().inflate(R.layout.dialog_vprogress, null);
            TextView tvProgress = (TextView) view.findViewById(R.id.mTvProgress);
            CustomHorizontalProgresNoNum progressBar = (CustomHorizontalProgresNoNum) view.findViewById(R.id.progress);
            // The task starts before the dialog is built and shown; it gets the bar and text view
            // straight from the inflated layout.
            new MoveItemsTask(this.activity, this.items, this.activity.messageHandler, sourceFolder, folder, this.activity.mediaManager, progressBar, tvProgress).execute(new String[0]);
            builder.setView(view);
            this.activity.progressDialog = builder.create();
            // ColorDrawable(0) is fully transparent, so only the layout's own background shows.
            this.activity.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            // Back presses and taps outside the dialog do not close it.
            this.activity.progressDialog.setCancelable(false);
            this.activity.progressDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
