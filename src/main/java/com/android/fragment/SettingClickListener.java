package com.android.fragment;

import android.view.View;

import binding.DebouncedClickListener;

/**
 * Forwards a debounced click on the settings button to VaultFragment.onViewClicked.
 */
public final class SettingClickListener extends DebouncedClickListener {
    public final VaultFragment fragment;
    public SettingClickListener(VaultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDebouncedClick(View v) {
        fragment.onViewClicked(v);
    }
}
