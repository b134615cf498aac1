/*
 * Passes each debounced click and its view into the vault fragment's onViewClicked; the binding
 * sets it on the unhide row.
 */
package com.android.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class UnhideClickListener extends DebouncingOnClickListener {
    public final VaultFragment fragment;
    public UnhideClickListener(VaultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View v) {
        fragment.onViewClicked(v);
    }
}
