/*
 * Sends each debounced click and its view to the vault fragment's onViewClicked; the binding sets
 * it on the rename row.
 */
package com.android.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class RenameClickListener extends DebouncingOnClickListener {
    public final VaultFragment fragment;
    public RenameClickListener(VaultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View v) {
        fragment.onViewClicked(v);
    }
}
