package app.listeners;

import app.fastscroll.SelectionTracker;
import app.gallery.adapter.MediaSectionAdapter;

import com.android.wegallery.AlbumsMediaActivity;

import java.util.Set;

/**
 * Drag-range selection host for the albums media grid. setRangeSelected adds or removes each
 * adapter position in the inclusive start..end range from the adapter's selectedIds set, then
 * redraws that range and refreshes the select-all icons. getSelectedIds returns the adapter's own
 * set, so SelectionTracker sees each change made here.
 */
public final class AlbumsSelectionListener implements SelectionTracker.SelectionHost {
    public final AlbumsMediaActivity activity;

    public AlbumsSelectionListener(AlbumsMediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void setRangeSelected(int startPosition, int endPosition, boolean include) {
        MediaSectionAdapter a = activity.adapter;
        for (int i = startPosition; i <= endPosition; i++) {
            // Section header positions are never added to the selection
            boolean contains = false;
            // Each section takes one header position followed by its items. With sections of 3 and
            // 2 items, the headers sit at 0 and 4. For i = 4, pos goes 0, then 3 after adding the
            // first section's items, then 4 and matches. With null or empty sections, no position
            // counts as a header.
            if(a.sections != null && !a.sections.isEmpty()){
                int pos = -1;
                for(int j=0;j<a.sections.size();j++){
                    pos=pos+1;
                    if(pos == i){
                        contains = true;
                        break;
                    }else if (pos>i){
                        break;
                    }else{
                        if(a.sections.get(j).items!=null)
                            pos=pos+a.sections.get(j).items.size();
                    }
                }
            }
            if (!contains) {
                if (include) {
                    // Positions are stored, not item ids. A set ignores a duplicate add or the
                    // removal of an absent value.
                    a.selectedIds.add(i);
                } else {
                    a.selectedIds.remove(i);
                }
            }
        }
        MediaSectionAdapter adapter = activity.adapter;
        adapter.notifyItemRangeChanged(startPosition, endPosition - startPosition + 1);
        // The extra per-position notifyItemChanged calls are skipped while the RecyclerView is
        // computing layout.
        if (!activity.recyclerView.isComputingLayout()) {
            MediaSectionAdapter adapter1 = activity.adapter;
            for (int i = startPosition; i <= endPosition; i++) {
                if(adapter1.sections != null && !adapter1.sections.isEmpty()){
                    int pos = -1;
                    for(int j=0;j<adapter1.sections.size();j++){
                        pos=pos+1;
                        if(pos == i){
                            adapter1.notifyItemChanged(i);
                            break;
                        }else{
                            if(adapter1.sections.get(j).items!=null){
                                for(int k=0;k<adapter1.sections.get(j).items.size();k++){
                                    pos=pos+1;
                                    if(pos == i){
                                        adapter1.notifyItemChanged(adapter1.sections.get(j).items.get(k).albumId);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }
        activity.updateSelectAllIcons();
    }

    @Override
    public final Set getSelectedIds() {
        // This is the live set, not a copy.
        return activity.adapter.selectedIds;
    }
}
