/*
 * Responds to a tap on one row of the album list. It builds that row's image list and installs a
 * new four-column photo grid on the activity's recycler. It then resets the shown count to 0,
 * closes the album popup and copies the row's trimmed title into the toolbar. The constructor
 * captures the adapter (and, through it, the activity), the row index and the row's view holder.
 */
package com.android.wegallery;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import app.gallery.model.ImageModel;
import app.util.UiUtils;

import java.util.ArrayList;

public final class AlbumClickListener implements View.OnClickListener {
    public final SelectImageActivity.AlbumAdapter adapter;
    public final int position;
    public final SelectImageActivity.AlbumAdapter.AlbumViewHolder holder;
    
    public AlbumClickListener(SelectImageActivity.AlbumAdapter adapter, final int position, final SelectImageActivity.AlbumAdapter.AlbumViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }
    
    @Override
    public final void onClick(final View view) {
        // A click that the rapid-click check flags is dropped before any state changes.
        if (UiUtils.isRapidClick()) {
            return;
        }
        SelectImageActivity activity = adapter.activity;
        int position = this.position;
        try {
            ArrayList<ImageModel> images = new ArrayList<>();
            if (position == 0) {
                // The first entry shows the images of every album
                for (int i = 0; i < activity.albums.size(); i++) {
                    if (activity.albums.get(i) != null) {
                        images.addAll(activity.albums.get(i).images);
                    }
                }
            } else {
                // Other rows pass the album's own list object on as it is, rather than a merged
                // copy.
                images = activity.albums.get(position).images;
            }
            // The new adapter becomes the activity's current photo adapter, so later selection
            // clicks go through it.
            activity.photoAdapter = activity.new PhotoGridAdapter(activity, images);
            activity.mRecycler.setLayoutManager(new GridLayoutManager(activity, 4));
            activity.mRecycler.setAdapter(activity.photoAdapter);
            activity.updateHideCount(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs after the try block, so the popup closes and the title updates even when
        // building the grid threw.
        adapter.activity.dismissAlbumPopup();
        adapter.activity.mToolbarTitle.setText(this.holder.titleText.getText().toString().trim());
    }
}
