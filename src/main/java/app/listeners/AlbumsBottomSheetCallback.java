/*
 * Connects the album-picker bottom sheet to the media pager. Picking an album starts a file task
 * for the list given at construction, and a vault request does nothing.
 */
package app.listeners;

import app.gallery.model.FolderModel;

import com.android.bsfragment.VAlbumsBottomDlgFrag;
import com.android.wegallery.MediaPagerActivity;

import java.util.ArrayList;

public final class AlbumsBottomSheetCallback implements VAlbumsBottomDlgFrag.AlbumSelectionListener {
    /**
     * The constructor keeps a reference to the caller's list, not a copy, so changes the caller
     * makes before an album is picked reach the task.
     */
    public final ArrayList list;
    public final MediaPagerActivity activity;

    public AlbumsBottomSheetCallback(MediaPagerActivity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onSetVaultRequested() {

    }

    @Override
    public void onAlbumPicked(FolderModel album) {
        MediaPagerActivity.startFileTask(activity, activity, this.list, album);

    }
}
