/*
 * Passes each debounced click and its view to the vault fragment's shared onViewClicked; the
 * binding attaches it to the close icon.
 */
package com.android.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CloseClickListener extends DebouncingOnClickListener {
    public final VaultFragment fragment;
    public CloseClickListener(VaultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View v) {
        fragment.onViewClicked(v);
    }
}
