package com.android.fragment;

import android.view.View;

import binding.DebouncedClickListener;

/**
 * Forwards a debounced click on add-to-album to VaultFragment.onViewClicked.
 */
public final class AddToAlbumClickListener extends DebouncedClickListener {
    public final VaultFragment fragment;
    public AddToAlbumClickListener(VaultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDebouncedClick(View v) {
        fragment.onViewClicked(v);
    }
}
