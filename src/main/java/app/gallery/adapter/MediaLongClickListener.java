/*
 * Long-press handler for a MediaSectionAdapter cell. Outside selection mode, it asks
 * AlbumsMediaActivity to enter selection mode without selecting the pressed cell. Inside selection
 * mode, it starts the adapter callback's drag selection from the cell's adapter position.
 * Returning false leaves the event unconsumed.
 */
package app.gallery.adapter;

import android.view.View;

import com.android.wegallery.AlbumsMediaActivity;

public final class MediaLongClickListener implements View.OnLongClickListener {
    public final MediaSectionAdapter adapter;
    public final int position;

    public MediaLongClickListener(MediaSectionAdapter adapter, int adapterPosition) {
        this.adapter = adapter;
        this.position = adapterPosition;
    }

    @Override
    public final boolean onLongClick(View v) {
        if (!MediaSectionAdapter.selectionMode) {
            if (AlbumsMediaActivity.instance != null) {
                AlbumsMediaActivity.instance.setSelectionMode(true);
            }
        } else {
            adapter.callback.beginSelection(position);
        }
        return false;
    }
}
