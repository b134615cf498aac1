package com.android.wegallery;

import android.view.View;

import binding.DebouncedClickListener;

/**
 * Forwards Back button clicks to ShareActivity.onViewClicked, which dispatches on the view id.
 */
public final class BackClickListener extends DebouncedClickListener {

    public final ShareActivity activity;

    public BackClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.onViewClicked(view);
    }
}
