package com.android.fragment;

import android.view.View;

import binding.DebouncedClickListener;

/**
 * Forwards a debounced click on the close button to VaultFragment.onViewClicked.
 */
public final class CloseClickListener extends DebouncedClickListener {
    public final VaultFragment fragment;
    public CloseClickListener(VaultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDebouncedClick(View v) {
        fragment.onViewClicked(v);
    }
}
