package com.android.wegallery;

import android.view.View;

import binding.DebouncedClickListener;

/**
 * Forwards Instagram button clicks to ShareActivity.onViewClicked, which then dispatches on the
 * view id.
 */
public final class InstagramClickListener extends DebouncedClickListener {

    public final ShareActivity activity;

    public InstagramClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.onViewClicked(view);
    }
}
