/*
 * Reports the result of a background step for a pending file transfer on MainFragment. Success
 * passes the stored items, the copy flag and the destination to mainFrag.startFileTransfer, with
 * false as the last argument. Failure picks an error string, stores it in mainFrag.statusMessage
 * and shows it as a toast.
 */
package app.videoplayer;

import app.draw.MediaUriHelper;
import app.util.UiUtils;

import com.android.fragment.MainFragment;

import java.io.File;
import java.util.ArrayList;

import callbacks.BackgroundTask;

public final class FileTransferCallback implements BackgroundTask {
    public final boolean copy;
    public final MainFragment mainFrag;
    public final File destination;
    public final ArrayList items;

    public FileTransferCallback(MainFragment frag, ArrayList items, File dest) {
        this.mainFrag = frag;
        this.items = items;
        this.copy = false;
        this.destination = dest;
    }

    @Override
    public final void onFailure() {
        String message;
        // On Android 11 and above the same sys_not_supporting string is used whatever the copy
        // flag is; only older versions pick between trouble_coping and trouble_moving.
        if (copy) {
            if (MediaUriHelper.isAndroid11OrAbove()) {
                message = this.mainFrag.requireContext().getResources().getString(gallery.album.photos.photogallery.photovault.galleryx.R.string.sys_not_supporting);
            } else {
                message = this.mainFrag.getString(gallery.album.photos.photogallery.photovault.galleryx.R.string.trouble_coping);
            }
        } else if (MediaUriHelper.isAndroid11OrAbove()) {
            message = this.mainFrag.requireContext().getResources().getString(gallery.album.photos.photogallery.photovault.galleryx.R.string.sys_not_supporting);
        } else {
            message = this.mainFrag.getString(gallery.album.photos.photogallery.photovault.galleryx.R.string.trouble_moving);
        }
        // The message is stored on the fragment as well as shown, so statusMessage keeps the text
        // of the last failure.
        this.mainFrag.statusMessage = message;
        UiUtils.showPlainToast(this.mainFrag.requireContext(), this.mainFrag.statusMessage);
    }

    @Override
    public final void onSuccess() {
        this.mainFrag.startFileTransfer(this.items, this.copy, this.destination, false);
    }
}
