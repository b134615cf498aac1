/*
 * Tells the grid adapter to refresh the header row of every section when a drag selection begins.
 * Ending a selection does nothing.
 */
package app.videoplayer;

import app.gallery.adapter.PhotoSectionAdapter;

import section.MediaSection;

import java.util.List;

import app.fastscroll.SelectionTracker;

public final class FastScrollListener implements SelectionTracker.SelectionCallbacks {
    public final PhotoGridFragment owner;

    public FastScrollListener(PhotoGridFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onSelectionBegin() {
        // Nothing is done while the grid is computing a layout.
        if (!this.owner.recyclerView.isComputingLayout()) {
            PhotoSectionAdapter adapter = this.owner.adapter;
            List<MediaSection> sectionList = adapter.sections;
            if (sectionList != null && !sectionList.isEmpty()) {
                // Positions are flattened as a header followed by its items. With sections of 3
                // and 2 items, i0 goes -1, 0 (notify), 3, 4 (notify), 6, so headers 0 and 4 are
                // refreshed.
                int i0 = -1;
                for (int i = 0; i < adapter.sections.size(); i++) {
                    i0++;
                    adapter.notifyItemChanged(i0);
                    // A section with null items adds no rows, so the next header sits directly
                    // after this one.
                    if (adapter.sections.get(i).items != null) {
                        i0 += adapter.sections.get(i).items.size();
                    }
                }
            }
        }
    }

    @Override
    public final void onSelectionEnd() {

    }
}
