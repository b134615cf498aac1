/*
 * Debounced click listener that forwards a tap on the Done button to onViewClicked on its
 * fragment, so rapid repeat taps report once.
 */
package com.android.bsfragment;

import butterknife.internal.DebouncingOnClickListener;

import android.view.View;

public final class ViewClickListener extends DebouncingOnClickListener {
    public final AlbumsBottomDlgFrag fragment;

    public ViewClickListener(final AlbumsBottomDlgFrag fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(final View view) {
        this.fragment.onViewClicked();
    }

}
