package com.android.fragment;

import android.view.View;

import binding.DebouncedClickListener;

/**
 * Forwards a debounced click on the unselect-all button to VaultFragment.onViewClicked.
 */
public final class UnSelectAllClickListener extends DebouncedClickListener {
    public final VaultFragment fragment;
    public UnSelectAllClickListener(VaultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDebouncedClick(View v) {
        fragment.onViewClicked(v);
    }
}
