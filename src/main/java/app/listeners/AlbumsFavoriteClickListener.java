/*
 * Adds the albums screen's selected media to favourites on click. It closes the bottom menu and
 * walks the adapter's selected items. Each item with a usable path that is not already a favourite
 * is inserted into the database. One toast appears after the last item: success if any insert
 * returned true, failure otherwise. Success also sets AlbumsFragment.loadPending. Selection mode
 * is switched off afterwards whenever an adapter exists.
 */
package app.listeners;

import android.view.View;

import app.gallery.model.MediaItem;
import app.util.UiUtils;

import com.android.fragment.AlbumsFragment;
import com.android.wegallery.AlbumsMediaActivity;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import java.util.ArrayList;

public final class AlbumsFavoriteClickListener implements View.OnClickListener {
    public final AlbumsMediaActivity activity;

    public AlbumsFavoriteClickListener(AlbumsMediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissBottomMenuPopup();
        AlbumsMediaActivity activity = this.activity;
        // With no adapter nothing happens, and selection mode is left as it was.
        if (activity.adapter != null) {
            ArrayList<MediaItem> out = activity.adapter.getSelectedItems();
            boolean added = false;
            if (!out.isEmpty()) {
                for (int i = 0; i < out.size(); i++) {
                    String media = out.get(i).dataPath;
                    // Null and blank paths are skipped, and so is the literal text null in any
                    // case, so "NULL" also counts as missing.
                    if (media != null && !media.trim().isEmpty() && !media.equalsIgnoreCase("null")) {
                        if (!activity.dbHelper.isFavourite(media)) {
                            boolean res = activity.dbHelper.insertMedia(out.get(i));
                            // added latches: once any insert returns true it stays true, so one
                            // success among three items still gives the success toast.
                            if (!added) {
                                added = res;
                            }
                        }
                    }

                    // The toast is shown inside the loop on the last index, so it appears exactly
                    // once for a non-empty selection.
                    if (i == out.size() - 1) {
                        String msg;
                        if (added) {
                            msg = activity.getString(R.string.successfully_favorite);
                            AlbumsFragment.loadPending = true;
                        } else {
                            msg = activity.getString(R.string.failed_to_favorite);
                        }
                        UiUtils.showPlainToast(activity, msg);
                    }
                }
            } else {
                UiUtils.showPlainToast(activity, activity.getResources().getString(R.string.failed_to_favorite));
            }
            activity.setSelectionMode(false);
        }

    }
}
