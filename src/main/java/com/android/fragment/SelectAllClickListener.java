package com.android.fragment;

import android.view.View;

import binding.DebouncedClickListener;

/**
 * Forwards a debounced click on select-all to VaultFragment.onViewClicked.
 */
public final class SelectAllClickListener extends DebouncedClickListener {
    public final VaultFragment fragment;
    public SelectAllClickListener(VaultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDebouncedClick(View v) {
        fragment.onViewClicked(v);
    }
}
