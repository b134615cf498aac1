/*
 * Passes each debounced click on its view to the web fragment's no-argument onViewClicked, which
 * handles going back.
 */
package com.android.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class WebBackClickListener extends DebouncingOnClickListener {
    public final WebFragment fragment;
    public WebBackClickListener(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View v) {
        fragment.onViewClicked();
    }
}
