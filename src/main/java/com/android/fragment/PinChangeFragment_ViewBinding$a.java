package com.android.fragment;

import android.view.View;

import d4.b_2;

public final class PinChangeFragment_ViewBinding$a extends b_2 {
    public final PinChangeFragment fragment;

    public PinChangeFragment_ViewBinding$a(PinChangeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void a(View view) {
        fragment.onViewClicked();
    }
}
