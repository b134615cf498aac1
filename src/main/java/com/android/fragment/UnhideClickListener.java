package com.android.fragment;

import android.view.View;

import binding.DebouncedClickListener;

/**
 * Forwards a debounced click on unhide to VaultFragment.onViewClicked.
 */
public final class UnhideClickListener extends DebouncedClickListener {
    public final VaultFragment fragment;
    public UnhideClickListener(VaultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDebouncedClick(View v) {
        fragment.onViewClicked(v);
    }
}
