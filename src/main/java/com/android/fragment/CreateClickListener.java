package com.android.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a debounced click on the create button to VaultFragment.onViewClicked.
 */
public final class CreateClickListener extends DebouncingOnClickListener {
    public final VaultFragment fragment;
    public CreateClickListener(VaultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View v) {
        fragment.onViewClicked(v);
    }
}
