/*
 * Applies a drag-range selection to the albums list. Each selectable position in the inclusive
 * range is added to or removed from the adapter's selected set. The changed rows are then redrawn
 * and the fragment's selection count is refreshed.
 */
package app.videoplayer;

import app.fastscroll.SelectionTracker;
import app.gallery.adapter.AlbumAdapter;
import com.android.fragment.AlbumsFragment;

import java.util.Set;

public final class AlbumsSelectionCallback implements SelectionTracker.SelectionHost {
    public final AlbumsFragment frag;

    public AlbumsSelectionCallback(AlbumsFragment fragment) {
        this.frag = fragment;
    }

    @Override
    public void setRangeSelected(int fromPosition, int toPosition, boolean setSelect) {
        AlbumAdapter adapter = frag.albumAdapter;

        for (int i = fromPosition; i <= toPosition; i++) {
            // This reduces to non-null and not a fixed album; null entries and the fixed albums
            // (flagged hidden) are never selected.
            boolean isSelectable = (adapter.visibleAlbums.get(i) == null || !adapter.visibleAlbums.get(i).hidden)
                    && adapter.visibleAlbums.get(i) != null;
            if (isSelectable) {
                if (setSelect) {
                    adapter.selectedPositions.add(i);
                } else {
                    adapter.selectedPositions.remove(i);
                }
            }
        }

        // The count includes both ends, so positions 3 to 5 redraw 3 rows.
        adapter.notifyItemRangeChanged(fromPosition, toPosition - fromPosition + 1);

        AlbumsFragment f = this.frag;
        f.updateSelectionCount(f.albumAdapter.getSelectedCount());
    }

    @Override
    public Set getSelectedIds() {
        // The adapter's own set is returned, so changes made through it alter the live selection.
        return frag.albumAdapter.selectedPositions;
    }
}
