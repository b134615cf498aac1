/*
 * Hands each debounced click on its view to ShareActivity.onViewClicked; the action taken depends
 * only on that view's id, not on this class.
 */
package com.android.wegallery;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class InstagramClickListener extends DebouncingOnClickListener {

    public final ShareActivity activity;

    public InstagramClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.onViewClicked(view);
    }
}
