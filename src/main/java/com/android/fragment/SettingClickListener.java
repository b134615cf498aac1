/*
 * Relays each debounced click and its view to the vault fragment's onViewClicked; the binding
 * attaches it to the setting icon.
 */
package com.android.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SettingClickListener extends DebouncingOnClickListener {
    public final VaultFragment fragment;
    public SettingClickListener(VaultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View v) {
        fragment.onViewClicked(v);
    }
}
