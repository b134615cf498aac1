/*
 * Hands each debounced click and its view to the vault fragment's onViewClicked; the binding sets
 * it on the select-all icon.
 */
package com.android.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SelectAllClickListener extends DebouncingOnClickListener {
    public final VaultFragment fragment;
    public SelectAllClickListener(VaultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View v) {
        fragment.onViewClicked(v);
    }
}
