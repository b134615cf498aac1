/*
 * Adds the selected media of the current gallery tab to favourites from a popup action. After
 * closing the popup it acts only when the main screen is at index 0 and the gallery fragment
 * exists. Tab 0 uses the photo grid's adapter and favourites helper, and any other tab uses the
 * media fragment's. Each selected path that is set, not blank, not the text "null" and not already
 * a favourite is inserted, and one toast reports the combined result.
 */
package app.videoplayer;

import android.view.View;

import app.gallery.adapter.PhotoSectionAdapter;
import app.gallery.adapter.VideoGridAdapter;
import app.gallery.model.MediaItem;
import app.util.UiUtils;
import com.android.fragment.GalleryFragment;
import com.android.fragment.MainFragment;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import java.util.ArrayList;

public final class FavoriteClickListener implements View.OnClickListener {
    public final MainFragment fragment;

    public FavoriteClickListener(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.dismissPopup();
        if (MainFragment.currentScreenIndex == 0 && GalleryFragment.instance != null) {
            int currentTab = GalleryFragment.currentTab;
            int i = 0;
            if (currentTab == 0) {
                if (PhotoGridFragment.getInstance() != null) {
                    PhotoGridFragment photoGridFragment = PhotoGridFragment.getInstance();
                    PhotoSectionAdapter adapter = photoGridFragment.adapter;
                    if (adapter != null) {
                        ArrayList<MediaItem> list = adapter.getSelectedPhotos();
                        if (!list.isEmpty()) {
                            // Latches true once any insert succeeds and is never reset, so one
                            // success among failures still reports success. For example, with
                            // three items where the first is already a favourite, the second
                            // insert fails and the third succeeds, the result is true. If every
                            // item is skipped, the failure message shows.
                            boolean z = false;
                            for (; i < list.size(); i++) {
                                String path = list.get(i).dataPath;
                                if (path != null && !path.trim().isEmpty() && !path.equalsIgnoreCase("null") && !photoGridFragment.fileHelper.isFavourite(path)) {
                                    boolean added = photoGridFragment.fileHelper.insertMedia(list.get(i));
                                    if (!z) {
                                        z = added;
                                    }
                                }
                                // Report once, after the last selected item
                                if (i == list.size() - 1) {
                                    String s = z ? photoGridFragment.getString(R.string.successfully_favorite)
                                            : photoGridFragment.getString(R.string.failed_to_favorite);
                                    UiUtils.showPlainToast(photoGridFragment.requireContext(), s);
                                }
                            }
                        } else {
                            // An empty selection reports failure rather than doing nothing.
                            UiUtils.showPlainToast(photoGridFragment.requireContext(), photoGridFragment.getResources().getString(R.string.failed_to_favorite));
                        }
                        // The photo grid leaves selection mode whether or not anything was added,
                        // including on an empty selection.
                        photoGridFragment.exitSelectionMode();
                    }
                }
            } else if (MediaFragment.getInstance() != null) {
                MediaFragment mediaFragment = MediaFragment.getInstance();
                VideoGridAdapter adapter = mediaFragment.adapter;
                if (adapter != null) {
                    ArrayList<MediaItem> list = adapter.getSelectedItems();
                    if (!list.isEmpty()) {
                        // Same success latch as the photo branch, here using the media fragment's
                        // settings helper.
                        boolean z = false;
                        for (; i < list.size(); i++) {
                            String path = list.get(i).dataPath;
                            // Invalid paths and paths that are already favourites are skipped
                            // without affecting the reported result.
                            if (path != null && !path.trim().isEmpty() && !path.equalsIgnoreCase("null") && !mediaFragment.mDbHelperSettings.isFavourite(path)) {
                                boolean added = mediaFragment.mDbHelperSettings.insertMedia(list.get(i));
                                if (!z) {
                                    z = added;
                                }
                            }
                            if (i == list.size() - 1) {
                                String s = z ? mediaFragment.getString(R.string.successfully_favorite)
                                        : mediaFragment.getString(R.string.failed_to_favorite);
                                UiUtils.showPlainToast(mediaFragment.requireContext(), s);
                            }
                        }
                    } else {
                        UiUtils.showPlainToast(mediaFragment.requireContext(), mediaFragment.getResources().getString(R.string.failed_to_favorite));
                    }
                }
            }
        }
    }
}
