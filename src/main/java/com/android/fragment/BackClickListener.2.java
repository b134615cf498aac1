package com.android.fragment;

import android.view.View;

import binding.DebouncedClickListener;

/**
 * Forwards a debounced click on the back button to VaultFragment.onViewClicked.
 */
public final class BackClickListener extends DebouncedClickListener {
    public final VaultFragment fragment;
    public BackClickListener(VaultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDebouncedClick(View v) {
        fragment.onViewClicked(v);
    }
}
