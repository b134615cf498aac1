package com.android.fragment;

import android.view.View;

import d4.b_2;

public final class GalleryFragment_ViewBinding$d extends b_2 {
    public final GalleryFragment fragment;

    public GalleryFragment_ViewBinding$d(GalleryFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void a(View view) {
        fragment.onViewClicked(view);
    }
}
