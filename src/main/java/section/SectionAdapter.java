/*
 * Maps flat RecyclerView positions onto a list of MediaSections, where each section takes one
 * header row followed by its items. getItemCount adds 1 plus the item count for each section.
 * locate walks the same layout to turn a position back into a section and item index. The final
 * create and bind methods pass each row to the abstract header or item hooks, and setSections
 * replaces the whole list.
 */
package section;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Base of the sectioned media grids: adapter positions put one header row before each section's
 * items. Headers have view type 1 and items view type 2, so a grid can give items a single column.
 */
public abstract class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_TYPE_HEADER = 1;
    public static final int VIEW_TYPE_ITEM = 2;

    private List<MediaSection> sectionList;

    public SectionAdapter(List<MediaSection> sections) {
        this.sectionList = sections;
    }

    /** Ids are the subclasses' getItemId values. */
    public final void init() {
        setHasStableIds(true);
    }

    public final void setSections(List<MediaSection> sections) {
        this.sectionList = sections;
        // Any change to a section shifts the positions of every later row, so the whole list is
        // refreshed.
        notifyDataSetChanged();
    }

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int section, int relativePosition, Object item, int absolutePosition);

    public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int section, MediaSection header, int absolutePosition);

    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent);

    @Override
    public int getItemCount() {
        int count = 0;
        if (sectionList != null) {
            for (int s = 0; s < sectionList.size(); s++) {
                MediaSection section = sectionList.get(s);
                // A section whose items are null or empty still takes one header row.
                count += 1 + (section.items == null ? 0 : section.items.size());
            }
        }
        return count;
    }

    /** {section index, item index} of an adapter position; the item index is -1 for a header. */
    private int[] locate(int position) {
        int start = 0;
        for (int s = 0; s < sectionList.size(); s++) {
            int size = sectionList.get(s).items == null ? 0 : sectionList.get(s).items.size();
            // Example with sections of 3 and 2 items. Position 5 is not ≤ 0 + 3, so start becomes
            // 4; then 5 ≤ 4 + 2 gives {1, 0}. Position 4 gives {1, -1}, a header.
            if (position <= start + size) return new int[]{s, position - start - 1};
            start += 1 + size;
        }
        // Reached for any position at or past getItemCount, including every position when the list
        // is empty.
        throw new IndexOutOfBoundsException("position " + position);
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == VIEW_TYPE_HEADER ? onCreateHeaderViewHolder(parent) : onCreateItemViewHolder(parent);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        MediaSection section = sectionList.get(at[0]);
        if (at[1] < 0) {
            onBindHeaderViewHolder(holder, at[0], section, position);
        } else {
            onBindItemViewHolder(holder, at[0], at[1], section.items.get(at[1]), position);
        }
    }
}
