/*
 * Reacts to the outcome of a storage permission request made from AlbumsMediaActivity. On grant,
 * it maps each selected flat adapter position back to a section item. It collects the media ids
 * into the adapter's pathList, which then becomes the activity's selectedIds, and the file paths
 * into a local list. It then opens the album bottom sheet in copy mode with a CopyToAlbumCallback
 * holding those paths. Denial and permanent denial only show a toast.
 */
package app.listeners;

import com.android.bsfragment.AlbumsBottomDlgFrag;
import com.android.wegallery.AlbumsMediaActivity;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import java.util.ArrayList;
import java.util.List;

import app.gallery.adapter.MediaSectionAdapter;
import permission.PermissionCallback;
import app.util.UiUtils;

public final class AlbumsPermissionListener implements PermissionCallback {
    public final AlbumsMediaActivity activity;

    public AlbumsPermissionListener(AlbumsMediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGranted() {
        AlbumsMediaActivity activity = this.activity;
        MediaSectionAdapter adapter = activity.adapter;
        if (adapter != null) {
            // Gets one entry per selected id even when the position matches no item, because path
            // starts as an empty string and is added anyway; so the list is empty only when
            // nothing is selected.
            List<String> pathNames = new ArrayList();
            // pathList is rebuilt from scratch on each grant, so ids from an earlier selection do
            // not linger.
            adapter.pathList.clear();
            for (final int select : adapter.selectedIds) {
                String path = "";
                if (adapter.sections != null && !adapter.sections.isEmpty()) {
                    // Flat adapter position: each section header and each of its items takes one slot
                    int cursor = -1;
                    for (int i = 0; i < adapter.sections.size(); i++) {
                        cursor++;
                        for (int j = 0; j < adapter.sections.get(i).items.size(); j++) {
                            cursor++;
                            // Example: with sections of 2 and 3 items, the positions are header 0,
                            // items 1–2, header 3, items 4–6; a select of 4 hits the first item of
                            // the second section.
                            if (cursor == select) {
                                adapter.pathList.add(adapter.sections.get(i).items.get(j).mediaId);
                                path = adapter.sections.get(i).items.get(j).dataPath;
                                // The break leaves only the inner loop; the outer loop keeps
                                // counting, but the cursor is already past select, so no second
                                // match is added.
                                break;
                            }

                        }
                    }
                }
                pathNames.add(path);
            }

            // The activity now shares the adapter's list object rather than holding its own.
            activity.selectedIds = adapter.pathList;
            if (!pathNames.isEmpty()) {
                AlbumsBottomDlgFrag dlgFrag = new AlbumsBottomDlgFrag();
                // The cast holds because pathNames was created as an ArrayList.
                dlgFrag.selectListener = new CopyToAlbumCallback(activity, (ArrayList<String>) pathNames);
                dlgFrag.isCopy = true;
                dlgFrag.show(this.activity.getSupportFragmentManager(), dlgFrag.getTag());
            } else {
                UiUtils.showPlainToast(this.activity, this.activity.getResources().getString(R.string.files_not_found));
            }
        }

    }

    @Override
    public final void onDenied() {
        UiUtils.showPlainToast(this.activity, this.activity.getString(R.string.permission_denied));
    }

    @Override
    public final void onPermanentlyDenied() {
        UiUtils.showPlainToast(this.activity, this.activity.getString(R.string.assign_permission_manually));
    }
}
