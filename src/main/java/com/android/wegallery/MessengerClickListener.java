package com.android.wegallery;

import android.view.View;

import binding.DebouncedClickListener;

/**
 * Forwards Messenger button clicks to ShareActivity.onViewClicked, which then dispatches on the
 * view id.
 */
public final class MessengerClickListener extends DebouncedClickListener {

    public final ShareActivity activity;

    public MessengerClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.onViewClicked(view);
    }
}
