/*
 * Listener installed on mIvBack: after the debouncing base lets a click through, it calls the
 * fragment's no-argument onViewClicked and drops the clicked view.
 */
package com.android.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class PinChangeFragment_ViewBinding$a extends DebouncingOnClickListener {
    public final PinChangeFragment fragment;

    public PinChangeFragment_ViewBinding$a(PinChangeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        fragment.onViewClicked();
    }
}
