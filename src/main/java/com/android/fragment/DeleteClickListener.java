package com.android.fragment;

import android.view.View;

import binding.DebouncedClickListener;

/**
 * Forwards a debounced click on delete to VaultFragment.onViewClicked.
 */
public final class DeleteClickListener extends DebouncedClickListener {
    public final VaultFragment fragment;
    public DeleteClickListener(VaultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDebouncedClick(View v) {
        fragment.onViewClicked(v);
    }
}
