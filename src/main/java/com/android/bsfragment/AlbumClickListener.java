/*
 * Click handler for one album row: it moves the shared selection index, held on the adapter's
 * fragment, to this row and redraws both the previously selected row and this one.
 */
package com.android.bsfragment;

import android.view.View;

public class AlbumClickListener implements View.OnClickListener {
    public final AlbumsBottomDlgFrag.AlbumAdapter adapter;
    public final int position;

    public AlbumClickListener(AlbumsBottomDlgFrag.AlbumAdapter albumAdapter, int i) {
        this.adapter = albumAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        int i = adapter.fragment.selectedPosition;
        adapter.fragment.selectedPosition = this.position;
        adapter.notifyItemChanged(i);
        adapter.notifyItemChanged(adapter.fragment.selectedPosition);
    }
}
