/*
 * Hands a debounced click to ShareActivity.onViewClicked; for this id that method checks a fixed
 * package and sends the text and stream directly to it.
 */
package com.android.wegallery;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class WhatsAppClickListener extends DebouncingOnClickListener {

    public final ShareActivity activity;

    public WhatsAppClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.onViewClicked(view);
    }
}
