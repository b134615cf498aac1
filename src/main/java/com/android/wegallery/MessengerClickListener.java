/*
 * Forwards a debounced click to ShareActivity.onViewClicked; for this button's id that method
 * hands the work to shareViaPackage with a fixed package name.
 */
package com.android.wegallery;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class MessengerClickListener extends DebouncingOnClickListener {

    public final ShareActivity activity;

    public MessengerClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.onViewClicked(view);
    }
}
