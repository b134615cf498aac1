/*
 * Listener installed on lnrAddToAlbum by MainFragment_ViewBinding: the debouncing base drops
 * repeat clicks, and doClick passes the clicked view to the fragment's onViewClicked.
 */
package com.android.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class MainFragment_ViewBinding$a extends DebouncingOnClickListener {
    public final MainFragment fragment;

    public MainFragment_ViewBinding$a(MainFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        fragment.onViewClicked(view);
    }
}
