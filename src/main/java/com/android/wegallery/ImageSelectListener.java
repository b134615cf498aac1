/*
 * Toggles one grid position in the adapter's selection on click. It reports the new selection size
 * to the static activity instance and redraws just that cell. Exceptions are printed and
 * swallowed.
 */
package com.android.wegallery;

import android.view.View;

public final class ImageSelectListener implements View.OnClickListener {
    public final SelectImageActivity.PhotoGridAdapter adapter;
    public final int position;
    
    public ImageSelectListener(SelectImageActivity.PhotoGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public final void onClick(View view) {
        SelectImageActivity.PhotoGridAdapter adapter = this.adapter;
        int position = this.position;
        try {
            if (adapter.selectedPositions.contains(position)) {
                adapter.selectedPositions.remove(position);
            } else {
                adapter.selectedPositions.add(position);
            }
            SelectImageActivity instance = SelectImageActivity.instance;
            // When the static instance is null the count update is skipped, but the cell is still
            // redrawn.
            if (instance != null) {
                instance.updateHideCount(adapter.selectedPositions.size());
            }
            // Only the clicked cell is rebound; the rest of the grid keeps its current views.
            adapter.notifyItemChanged(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
