/*
 * Handles the select-all text on a MediaSectionAdapter section header. The action depends on the
 * text currently shown. If it matches the select_all string, every item of the section is added to
 * selectedIds; otherwise each item is removed. Items are identified by albumId, which is used as
 * their adapter position. Each item row is rebound, then the header at headerPosition so its text
 * is recomputed, and AlbumsMediaActivity refreshes its icons when its instance is set.
 */
package app.gallery.adapter;

import android.view.View;

import com.android.wegallery.AlbumsMediaActivity;

import gallery.album.photos.photogallery.photovault.galleryx.R;

public final class SelectAllClickListener implements View.OnClickListener {
    public final MediaSectionAdapter adapter;
    public final int position;
    public final MediaSectionAdapter.HeaderViewHolder holder;
    public final int headerPosition;

    public SelectAllClickListener(MediaSectionAdapter adapter, int sectionPosition, MediaSectionAdapter.HeaderViewHolder viewHolder, int headerAdapterPosition) {
        this.adapter = adapter;
        this.position = sectionPosition;
        this.holder = viewHolder;
        this.headerPosition = headerAdapterPosition;
    }

    @Override
    public final void onClick(View v) {
        // A section whose item list is null changes no selection but still has its header rebound.
        if (adapter.sections.get(position).items != null) {
            for (int i = 0; i < adapter.sections.get(position).items.size(); i++) {
                int itemAdapterPosition = adapter.sections.get(position).items.get(i).albumId;
                // The comparison ignores case and uses the localised string, so it matches the
                // text the header bound from the same resources.
                if (holder.selectAllText.getText().toString().equalsIgnoreCase(adapter.context.getResources().getString(R.string.select_all))) {
                    adapter.selectedIds.add(itemAdapterPosition);
                } else {
                    if (adapter.selectedIds.contains(itemAdapterPosition)) {
                        adapter.selectedIds.remove(itemAdapterPosition);
                    }
                }
                adapter.notifyItemChanged(itemAdapterPosition);
            }
        }
        adapter.notifyItemChanged(headerPosition);
        if (AlbumsMediaActivity.instance != null) {
            AlbumsMediaActivity.instance.updateSelectAllIcons();
        }
    }
}
