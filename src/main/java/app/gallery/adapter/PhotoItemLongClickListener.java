/*
 * On a long press over a photo cell, outside selection mode it switches the gallery fragment into
 * selection mode. Inside selection mode it starts a selection at this adapter position through the
 * adapter's media listener.
 */
package app.gallery.adapter;

import android.view.View;

import com.android.fragment.GalleryFragment;

public final class PhotoItemLongClickListener implements View.OnLongClickListener {
    public final PhotoSectionAdapter adapter;
    public final int position;

    public PhotoItemLongClickListener(PhotoSectionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        if (!PhotoSectionAdapter.selectionMode) {
            GalleryFragment fragment = GalleryFragment.instance;
            if (fragment != null) {
                fragment.setSelectionMode(true);
            }
        } else {
            this.adapter.mediaListener.beginSelection(this.position);
        }
        // Returning false reports the long press as not consumed.
        return false;
    }
}
