package com.android.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a debounced click on delete to VaultFragment.onViewClicked.
 */
public final class DeleteClickListener extends DebouncingOnClickListener {
    public final VaultFragment fragment;
    public DeleteClickListener(VaultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View v) {
        fragment.onViewClicked(v);
    }
}
