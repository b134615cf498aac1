package com.android.fragment;

import android.view.View;

import binding.DebouncedClickListener;

/**
 * Forwards a debounced back click to WebFragment.onViewClicked, which takes no view.
 */
public final class WebBackClickListener extends DebouncedClickListener {
    public final WebFragment fragment;
    public WebBackClickListener(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDebouncedClick(View v) {
        fragment.onViewClicked();
    }
}
