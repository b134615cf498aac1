package com.android.fragment;

import android.view.View;

import binding.DebouncedClickListener;

/**
 * Forwards a debounced click on the create button to VaultFragment.onViewClicked.
 */
public final class CreateClickListener extends DebouncedClickListener {
    public final VaultFragment fragment;
    public CreateClickListener(VaultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDebouncedClick(View v) {
        fragment.onViewClicked(v);
    }
}
