/*
 * When a grid selection starts, the adapter is notified about one flat position per section: the
 * slot just before that section's items. Ending a selection does nothing.
 */
package app.videoplayer;

import app.fastscroll.SelectionTracker;
import app.gallery.adapter.VideoGridAdapter;
import app.gallery.model.MediaItem;

import java.util.List;

public final class GridSelectionCallback implements SelectionTracker.SelectionCallbacks {
    public final MediaFragment fragment;

    public GridSelectionCallback(MediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectionBegin() {
        // Skipped while the grid is computing a layout.
        if (!fragment.recyclerView.isComputingLayout()) {
            VideoGridAdapter adapter = fragment.adapter;
            if (adapter.items == null || adapter.items.isEmpty()) return;

            // totalCount walks flat positions, taking one extra slot per section before its items.
            // With sections of 3 and 2 items, -1 becomes 0 (notified) and then 3, and next becomes
            // 4 (notified) and then 6.
            int totalCount = -1;
            for (int i = 0; i < adapter.items.size(); i++) {
                totalCount++;
                adapter.notifyItemChanged(totalCount);
                List<MediaItem> list = adapter.items.get(i).items;
                if (list != null) {
                    totalCount += list.size();
                }
            }
        }
    }

    @Override
    public void onSelectionEnd() {}
}
