/*
 * Reacts to an album picked in the album sheet by gathering the fragment's media paths and
 * starting a file task into that album. The vault request is ignored.
 */
package app.videoplayer;

import app.gallery.model.FolderModel;

import com.android.bsfragment.VAlbumsBottomDlgFrag;
import com.android.fragment.AlbumsFragment;

import java.util.ArrayList;

public final class AlbumPickListener implements VAlbumsBottomDlgFrag.AlbumSelectionListener {
        public final AlbumsFragment fragment;
        public AlbumPickListener(AlbumsFragment _f){
            fragment = _f;
        }

        /**
         * Left empty, so a vault request from the nested sheet opened by AlbumsMenuListener does
         * nothing.
         */
        @Override public void onSetVaultRequested() {}

        @Override public void onAlbumPicked(FolderModel album) {
            ArrayList<String> media = AlbumsFragment.queryAlbumMedia(fragment);
            AlbumsFragment.startFileTask(fragment, fragment.requireContext(), media, album);
        }
    }
