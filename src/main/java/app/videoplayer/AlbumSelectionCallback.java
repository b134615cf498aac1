/*
 * Runs once the storage permission request for the copy-to-album action is answered. On a grant,
 * it acts only while MainFragment.currentScreenIndex is 0 and a GalleryFragment instance exists.
 * It turns the selected adapter positions of the visible gallery tab into file paths: tab 0 reads
 * PhotoGridFragment's selectedIds and sections, and any other tab reads MediaFragment's
 * selectedPositions and items. An empty path list gives a files-not-found toast; otherwise an
 * AlbumsBottomDlgFrag in copy mode opens, with a listener that holds the fragment and the paths.
 * Denials only show toasts built from mainFrag's context.
 */
package app.videoplayer;

import android.text.TextUtils;

import app.util.UiUtils;

import com.android.bsfragment.AlbumsBottomDlgFrag;
import com.android.fragment.GalleryFragment;
import com.android.fragment.MainFragment;

import java.util.ArrayList;

import permission.PermissionCallback;

public final class AlbumSelectionCallback implements PermissionCallback {
    /**
     * Used only by the denial handlers, as the context for their toasts.
     */
    public final MainFragment mainFrag;

    public AlbumSelectionCallback(MainFragment frag) {
        this.mainFrag = frag;
    }

    @Override
    public final void onGranted() {
        // Any other screen index, a missing GalleryFragment, or a missing fragment or adapter for
        // the current tab ends the call with no feedback.
        if (MainFragment.currentScreenIndex == 0) {
            if (GalleryFragment.instance != null) {
                if (GalleryFragment.currentTab == 0) {
                    if (PhotoGridFragment.getInstance() != null) {
                        PhotoGridFragment photoGridFragment = PhotoGridFragment.getInstance();

                        if (photoGridFragment.adapter != null) {
                            ArrayList<String> selectedPaths = new ArrayList();

                            // Each selected entry is a flat adapter position, not an index inside
                            // one section, so it is mapped back by walking the sections in display
                            // order.
                            for (int aPosition : photoGridFragment.adapter.selectedIds) {
                                String path = "";
                                TextUtils.isEmpty(" adpPosition> " + aPosition);
                                if (photoGridFragment.adapter.sections == null || photoGridFragment.adapter.sections.isEmpty()) {
                                } else {
                                    // Flat adapter position: every section header and every child take one slot.
                                    int n = -1;
                                    search:
                                    for (int i = 0; i < photoGridFragment.adapter.sections.size(); i++) {
                                        // The counter is advanced inside the argument of this
                                        // call, whose result is discarded; deleting the call would
                                        // also drop the increment and shift every later position.
                                        TextUtils.isEmpty(" mSectionCount> " + ++n);
                                        for (int j = 0; j < photoGridFragment.adapter.sections.get(i).items.size(); j++) {
                                            TextUtils.isEmpty(" mChildCount> " + ++n);
                                            // Example: section A holds two items and section B
                                            // holds one, so positions are A header 0, A items 1
                                            // and 2, B header 3 and B item 4. For aPosition 4 the
                                            // walk reaches n 3 at B's header and n 4 at its first
                                            // child, which matches. A header position never
                                            // matches, because only children are checked.
                                            if (n == aPosition) {
                                                path = photoGridFragment.adapter.sections.get(i).items.get(j).dataPath;
                                                break search;
                                            }
                                        }
                                    }
                                }
                                // A position that matched no child, or an empty section list,
                                // leaves path at its initial value; only paths that
                                // UiUtils.isNullOrBlank does not flag are collected.
                                if (!UiUtils.isNullOrBlank(path)) {
                                    selectedPaths.add(path);
                                }
                            }
                            if (selectedPaths.isEmpty()) {
                                UiUtils.showPlainToast(photoGridFragment.requireContext(), photoGridFragment.getResources().getString(gallery.album.photos.photogallery.photovault.galleryx.R.string.files_not_found));
                            } else {
                                AlbumsBottomDlgFrag albumsBottomDlgFrag = new AlbumsBottomDlgFrag();
                                // The listener gets the fragment and the collected paths; isCopy
                                // is true here, where MainActionCallback sets it false for the
                                // same dialog.
                                albumsBottomDlgFrag.selectListener = new CopyToAlbumCallback(photoGridFragment, selectedPaths);
                                albumsBottomDlgFrag.isCopy = true;
                                albumsBottomDlgFrag.show(photoGridFragment.getParentFragmentManager(), albumsBottomDlgFrag.getTag());
                            }
                        }
                    }
                } else if (MediaFragment.getInstance() != null) {
                    MediaFragment photoListFragment = MediaFragment.getInstance();

                    if (photoListFragment.adapter != null) {
                        ArrayList<String> selectedPaths = new ArrayList();

                        // Same position walk as the grid tab, over this adapter's items list of
                        // sections.
                        for (int aPosition : photoListFragment.adapter.selectedPositions) {
                            String path = "";
                            TextUtils.isEmpty(" adpPosition> " + aPosition);
                            if (photoListFragment.adapter.items == null || photoListFragment.adapter.items.isEmpty()) {
                            } else {
                                // Flat adapter position: every section header and every child take one slot.
                                int n = -1;
                                search:
                                for (int i = 0; i < photoListFragment.adapter.items.size(); i++) {
                                    TextUtils.isEmpty(" mSectionCount> " + ++n);
                                    for (int j = 0; j < photoListFragment.adapter.items.get(i).items.size(); j++) {
                                        TextUtils.isEmpty(" mChildCount> " + ++n);
                                        if (n == aPosition) {
                                            path = photoListFragment.adapter.items.get(i).items.get(j).dataPath;
                                            break search;
                                        }
                                    }
                                }
                            }
                            if (!UiUtils.isNullOrBlank(path)) {
                                selectedPaths.add(path);
                            }
                        }
                        if (selectedPaths.isEmpty()) {
                            UiUtils.showPlainToast(photoListFragment.requireContext(), photoListFragment.getResources().getString(gallery.album.photos.photogallery.photovault.galleryx.R.string.files_not_found));
                        } else {
                            AlbumsBottomDlgFrag albumsBottomDlgFrag = new AlbumsBottomDlgFrag();
                            // This tab uses CopyToAlbumListener, where the grid tab uses
                            // CopyToAlbumCallback.
                            albumsBottomDlgFrag.selectListener = new CopyToAlbumListener(photoListFragment, selectedPaths);
                            albumsBottomDlgFrag.isCopy = true;
                            albumsBottomDlgFrag.show(photoListFragment.getParentFragmentManager(), albumsBottomDlgFrag.getTag());
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onDenied() {
        UiUtils.showPlainToast(this.mainFrag.requireContext(), this.mainFrag.requireContext().getResources().getString(gallery.album.photos.photogallery.photovault.galleryx.R.string.permission_denied));
    }

    @Override
    public final void onPermanentlyDenied() {
        UiUtils.showPlainToast(this.mainFrag.requireContext(), this.mainFrag.requireContext().getResources().getString(gallery.album.photos.photogallery.photovault.galleryx.R.string.assign_permission_manually));
    }
}
