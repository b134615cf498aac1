package com.android.fragment;

import android.view.View;

import binding.DebouncedClickListener;

/**
 * Forwards a debounced click on rename to VaultFragment.onViewClicked.
 */
public final class RenameClickListener extends DebouncedClickListener {
    public final VaultFragment fragment;
    public RenameClickListener(VaultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDebouncedClick(View v) {
        fragment.onViewClicked(v);
    }
}
