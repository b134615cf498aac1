package app.videoplayer;

import android.content.Intent;

import app.gallery.model.FolderModel;
import app.gallery.model.MediaItem;
import com.android.bsfragment.VAlbumsBottomDlgFrag;
import com.android.wegallery.PinActivity;
import callbacks.Action;

import java.util.ArrayList;

public final class FragmentBottomDialogCallback implements VAlbumsBottomDlgFrag.AlbumSelectionListener {
    public final PhotoGridFragment fragment;

    public FragmentBottomDialogCallback(PhotoGridFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The album sheet opens only when refreshCallback runs, after PinActivity returns for request
     * 111; launchForResult is set before the launch.
     */
    @Override
    public void onSetVaultRequested() {
        PhotoGridFragment fragment = this.fragment;
        fragment.refreshCallback = new Action() {
            @Override
            public void perform() {
                PhotoGridFragment f = FragmentBottomDialogCallback.this.fragment;
                // fileInfo is read when the sheet opens, not when the PIN request starts, so
                // later changes to the list are included.
                ArrayList list = f.fileInfo;
                VAlbumsBottomDlgFrag mVAlbumsBottomDlgFrag = new VAlbumsBottomDlgFrag ();
                mVAlbumsBottomDlgFrag.excludedAlbumId = -1;
                mVAlbumsBottomDlgFrag.listener = new AlbumSheetListener(f, list);

                mVAlbumsBottomDlgFrag.show(f.getChildFragmentManager(), mVAlbumsBottomDlgFrag.getTag());
            }
        };
        PinActivity.launchForResult = true;
        fragment.startActivityForResult(new Intent(fragment.getContext(), PinActivity.class), 111);
    }

    @Override
    public void onAlbumPicked(FolderModel album) {
        // Hides the fragment's current fileInfo into the picked album behind a progress dialog.
        PhotoGridFragment f = this.fragment;
        PhotoGridFragment.showProgressDialog(f, f.getContext(), this.fragment.fileInfo, album);
    }
}
