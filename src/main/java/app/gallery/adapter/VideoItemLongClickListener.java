/*
 * On a long press over a video cell, outside selection mode it switches the gallery fragment into
 * selection mode. Inside selection mode it passes this adapter position to the adapter's
 * fast-scroller listener to begin a selection.
 */
package app.gallery.adapter;

import android.view.View;

import com.android.fragment.GalleryFragment;

public final class VideoItemLongClickListener implements View.OnLongClickListener {
    public final VideoGridAdapter adapter;
    public final int position;

    public VideoItemLongClickListener(VideoGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        if (!VideoGridAdapter.selectMode.booleanValue()) {
            GalleryFragment fragment = GalleryFragment.instance;
            if (fragment != null) {
                fragment.setSelectionMode(true);
            }
        } else {
            this.adapter.listener.beginSelection(this.position);
        }
        // Returning false reports the long press as not consumed.
        return false;
    }
}
