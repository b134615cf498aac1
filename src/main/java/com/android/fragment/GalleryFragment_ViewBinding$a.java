/*
 * Listener installed on ivMore by GalleryFragment_ViewBinding: ButterKnife's debouncing base drops
 * repeat clicks, then doClick passes the clicked view to the fragment's onViewClicked.
 */
package com.android.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class GalleryFragment_ViewBinding$a extends DebouncingOnClickListener {
    public final GalleryFragment fragment;

    public GalleryFragment_ViewBinding$a(GalleryFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        fragment.onViewClicked(view);
    }
}
