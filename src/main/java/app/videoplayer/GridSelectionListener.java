/*
 * Applies a drag selection over a range of flat adapter positions in the photo grid, where each
 * section takes one header slot followed by its items. Header positions are skipped, and the rest
 * are added to or removed from the adapter's selectedIds set. Afterwards the grid rows and the
 * fragment's selection title are refreshed.
 */
package app.videoplayer;

import app.fastscroll.SelectionTracker;
import app.gallery.adapter.PhotoSectionAdapter;
import section.MediaSection;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Handles range selection for the grid in PhotoGridFragment.
 */
public final class GridSelectionListener implements SelectionTracker.SelectionHost {

    public final PhotoGridFragment fragment;

    public GridSelectionListener(PhotoGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void setRangeSelected(int start, int end, boolean selected) {
        PhotoSectionAdapter adapter = fragment.adapter;
        // Both ends are inclusive, so start 2 and end 5 touch four positions.
        for (int i = start; i <= end; i++) {
            // Section headers take their own positions and are never selected
            boolean isHeader = false;
            List<MediaSection> sections = adapter.sections;
            if (sections != null && !sections.isEmpty()) {
                // Counts one slot per header, then the section's item count. With sections of 3
                // and 2 items, headers sit at 0 and 4 and items at 1-3 and 5-6, so i = 4 is a
                // header. Null or empty sections mark nothing as a header.
                int index = -1;
                for (int j = 0; j < adapter.sections.size(); j++) {
                    index++;
                    if (index == i) {
                        isHeader = true;
                        break;
                    }
                    if (index <= i) {
                        if (adapter.sections.get(j).items != null) {
                            index += adapter.sections.get(j).items.size();
                        }
                    } else {
                        // Once the running index passes i, the position lies among an earlier
                        // section's items, so the search stops.
                        break;
                    }
                }
            }
            if (!isHeader) {
                HashSet<Integer> selectedIds = adapter.selectedIds;
                Integer position = i;
                if (selected) {
                    selectedIds.add(position);
                } else {
                    selectedIds.remove(position);
                }
            }
        }
        
        adapter.notifyItemRangeChanged(start, (end - start) + 1);
        
        // Per-position notifications are skipped while RecyclerView is computing a layout, since
        // it rejects adapter change notifications then. Note that start is advanced by this loop.
        if (!fragment.recyclerView.isComputingLayout()) {
            PhotoSectionAdapter adapterRef = fragment.adapter;
            Objects.requireNonNull(adapterRef);
            while (start <= end) {
                List<MediaSection> sections = adapterRef.sections;
                if (sections != null && !sections.isEmpty()) {
                    int index = -1;
                    for (int j = 0; j < adapterRef.sections.size(); j++) {
                        index++;
                        if (index == start) {
                            adapterRef.notifyItemChanged(start);
                            break;
                        }
                        if (adapterRef.sections.get(j).items != null) {
                            for (int k = 0; k < adapterRef.sections.get(j).items.size(); k++) {
                                index++;
                                if (index == start) {
                                    // An item match passes the item's albumId field as the changed
                                    // position, and this break exits only the inner loop.
                                    adapterRef.notifyItemChanged(adapterRef.sections.get(j).items.get(k).albumId);
                                    break;
                                }
                            }
                        }
                    }
                }
                start++;
            }
        }
        fragment.updateSelectionTitle();
    }

    @Override
    public final Set getSelectedIds() {
        return fragment.adapter.selectedIds;
    }
}
