/*
 * Applies drag-selection ranges from the fast-scroll selection tracker to the media fragment's
 * grid adapter, and exposes that adapter's selection set back to the tracker. setRangeSelected
 * marks or clears each non-header position in the range, notifies the adapter, and refreshes the
 * fragment's selection title.
 */
package app.videoplayer;

import app.gallery.adapter.VideoGridAdapter;
import section.MediaSection;
import app.fastscroll.SelectionTracker;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Drag-select host for the media grid. Selection lives in the adapter's selectedPositions and is keyed
 * by adapter position, with section headers counted as positions.
 */
public final class MediaSelectionListener implements SelectionTracker.SelectionHost {
    public final MediaFragment fragment;

    public MediaSelectionListener(MediaFragment mediaFragment) {
        this.fragment = mediaFragment;
    }

    @Override
    public final void setRangeSelected(int i, int i2, boolean z) {
        VideoGridAdapter adapter = this.fragment.adapter;
        for (int i3 = i; i3 <= i2; i3++) {
            // Each section takes one header position before its items; headers are never selected
            int position = -1;
            boolean isHeader = false;
            List<MediaSection> sections = adapter.items;
            // With no sections at all, no position counts as a header and the whole range is
            // selected.
            if (sections != null && !sections.isEmpty()) {
                for (int s = 0; s < adapter.items.size(); s++) {
                    if (++position == i3) {
                        isHeader = true;
                        break;
                    }
                    if (position > i3) {
                        break;
                    }
                    if (adapter.items.get(s).items != null) {
                        position = adapter.items.get(s).items.size() + position;
                    }
                }
            }
            if (!isHeader) {
                HashSet<Integer> selectedIds = adapter.selectedPositions;
                Integer id = i3;
                if (z) {
                    selectedIds.add(id);
                } else {
                    selectedIds.remove(id);
                }
            }
        }
        // One range notification covers every position from i to i2, headers included.
        adapter.notifyItemRangeChanged(i, (i2 - i) + 1);
        // The extra per-position notifications are skipped while the RecyclerView is computing a
        // layout, because notifying then throws.
        if (!this.fragment.recyclerView.isComputingLayout()) {
            VideoGridAdapter refreshAdapter = this.fragment.adapter;
            for (int i3 = i; i3 <= i2; i3++) {
                List<MediaSection> sections = refreshAdapter.items;
                if (sections != null && !sections.isEmpty()) {
                    int position = -1;
                    for (int s = 0; s < refreshAdapter.items.size(); s++) {
                        if (++position == i3) {
                            refreshAdapter.notifyItemChanged(i3);
                            break;
                        }
                        if (refreshAdapter.items.get(s).items != null) {
                            for (int j = 0; j < refreshAdapter.items.get(s).items.size(); j++) {
                                if (++position == i3) {
                                    // For an item position, this notifies the position stored in
                                    // the item's albumId field rather than i3.
                                    refreshAdapter.notifyItemChanged(refreshAdapter.items.get(s).items.get(j).albumId);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        this.fragment.updateSelectionTitle();
    }

    @Override
    public final Set getSelectedIds() {
        return this.fragment.adapter.selectedPositions;
    }
}
