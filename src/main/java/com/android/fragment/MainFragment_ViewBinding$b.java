package com.android.fragment;

import android.view.View;

import d4.b_2;

public final class MainFragment_ViewBinding$b extends b_2 {
    public final MainFragment fragment;

    public MainFragment_ViewBinding$b(MainFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void a(View view) {
        fragment.onViewClicked(view);
    }
}
