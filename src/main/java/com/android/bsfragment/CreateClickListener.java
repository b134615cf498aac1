/*
 * Debounced click listener that forwards a tap on the create view to onCreateClicked on the
 * fragment it was given, dropping rapid repeat taps.
 */
package com.android.bsfragment;

import butterknife.internal.DebouncingOnClickListener;

import android.view.View;

public final class CreateClickListener extends DebouncingOnClickListener {
    public final AlbumsBottomDlgFrag fragment;

    public CreateClickListener(final AlbumsBottomDlgFrag fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(final View view) {
        this.fragment.onCreateClicked();
    }

}
