/*
 * Selects or clears a whole video section from its header, then refreshes each touched cell, the
 * header and the selection title in MediaFragment.
 */
package app.gallery.adapter;

import android.view.View;

import app.videoplayer.MediaFragment;
import gallery.album.photos.photogallery.photovault.galleryx.R;

/**
 * Select-all toggle on a video section header: the label's current text picks the direction, each
 * item's albumId is its adapter position, and the header is rebound so its label flips.
 */
public final class VideoHeaderSelectAllClickListener implements View.OnClickListener {
    public final VideoGridAdapter adapter;
    public final int position;
    public final VideoGridAdapter.HeaderViewHolder holder;
    public final int headerPosition;

    public VideoHeaderSelectAllClickListener(VideoGridAdapter adapter, int position, VideoGridAdapter.HeaderViewHolder holder, int headerPosition) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.headerPosition = headerPosition;
    }

    @Override
    public final void onClick(View view) {
        // A stale position, or a section without items, makes the tap do nothing.
        if (adapter.items == null || position >= adapter.items.size() || adapter.items.get(position).items == null) return;
        // True when the label currently reads select_all, in any case; any other text clears the
        // section instead.
        boolean select = holder.selectAllText.getText().toString().equalsIgnoreCase(adapter.context.getResources().getString(R.string.select_all));
        for (int i = 0; i < adapter.items.get(position).items.size(); i++) {
            // Each item's albumId serves as its adapter position, both for the selection set and
            // for the cell refresh.
            int itemPosition = adapter.items.get(position).items.get(i).albumId;
            if (select) {
                adapter.selectedPositions.add(itemPosition);
            } else {
                adapter.selectedPositions.remove(itemPosition);
            }
            adapter.notifyItemChanged(itemPosition);
        }
        adapter.notifyItemChanged(headerPosition);
        if (MediaFragment.getInstance() != null) {
            MediaFragment.getInstance().updateSelectionTitle();
        }
    }
}
