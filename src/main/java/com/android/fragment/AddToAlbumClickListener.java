/*
 * Forwards each debounced click, together with the clicked view, to the vault fragment's shared
 * onViewClicked handler.
 */
package com.android.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class AddToAlbumClickListener extends DebouncingOnClickListener {
    public final VaultFragment fragment;
    public AddToAlbumClickListener(VaultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View v) {
        fragment.onViewClicked(v);
    }
}
