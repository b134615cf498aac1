package com.android.wegallery;

import android.view.View;

import binding.DebouncedClickListener;

/**
 * Forwards WhatsApp button clicks to ShareActivity.onViewClicked, which dispatches on the view id.
 */
public final class WhatsAppClickListener extends DebouncedClickListener {

    public final ShareActivity activity;

    public WhatsAppClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.onViewClicked(view);
    }
}
