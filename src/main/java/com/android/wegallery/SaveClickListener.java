/*
 * Forwards a debounced click to ShareActivity.onViewClicked; for the save button's id that method
 * only shows a toast with the path resolved earlier.
 */
package com.android.wegallery;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SaveClickListener extends DebouncingOnClickListener {

    public final ShareActivity activity;

    public SaveClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.onViewClicked(view);
    }
}
