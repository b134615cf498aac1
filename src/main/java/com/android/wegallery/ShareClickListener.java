package com.android.wegallery;

import android.view.View;

import binding.DebouncedClickListener;

/**
 * Forwards general share clicks to ShareActivity.onViewClicked, which dispatches on the view id.
 */
public final class ShareClickListener extends DebouncedClickListener {

    public final ShareActivity activity;

    public ShareClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.onViewClicked(view);
    }
}
