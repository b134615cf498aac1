/*
 * Forwards each debounced click and its view to the vault fragment's onViewClicked; the binding
 * attaches it to the unselect-all icon.
 */
package com.android.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class UnSelectAllClickListener extends DebouncingOnClickListener {
    public final VaultFragment fragment;
    public UnSelectAllClickListener(VaultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View v) {
        fragment.onViewClicked(v);
    }
}
