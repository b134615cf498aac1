package com.android.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.android.views.IndicatorDots;
import com.android.views.PinLockView;

import d4.c_2;
import gallery.album.photos.photogallery.photovault.galleryx.R;

public class PinChangeFragment_ViewBinding implements Unbinder {
    public PinChangeFragment target;
    public View viewIvBack;

    public PinChangeFragment_ViewBinding(PinChangeFragment target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = c_2.a(c_2.b(source, R.ViewIds.mTvTitle, "field 'mTvTitle'"), R.ViewIds.mTvTitle, "field 'mTvTitle'", TextView.class);
        target.mTvMsg = c_2.a(c_2.b(source, R.ViewIds.mTvMsg, "field 'mTvMsg'"), R.ViewIds.mTvMsg, "field 'mTvMsg'", TextView.class);
        target.mTvErrorMsg = c_2.a(c_2.b(source, R.ViewIds.mTvErrorMsg, "field 'mTvErrorMsg'"), R.ViewIds.mTvErrorMsg, "field 'mTvErrorMsg'", TextView.class);
        target.mIndicatorDots = c_2.a(c_2.b(source, R.ViewIds.mIndicatorDots, "field 'mIndicatorDots'"), R.ViewIds.mIndicatorDots, "field 'mIndicatorDots'", IndicatorDots.class);
        target.mPinlockView = c_2.a(c_2.b(source, R.ViewIds.mPinlockView, "field 'mPinlockView'"), R.ViewIds.mPinlockView, "field 'mPinlockView'", PinLockView.class);
        target.mTvForgot = c_2.a(c_2.b(source, R.ViewIds.mTvForgot, "field 'mTvForgot'"), R.ViewIds.mTvForgot, "field 'mTvForgot'", TextView.class);
        view = c_2.b(source, R.ViewIds.mIvBack, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = c_2.a(view, R.ViewIds.mIvBack, "field 'mIvBack'", ImageView.class);
        viewIvBack = view;
        view.setOnClickListener(new PinChangeFragment_ViewBinding$a(target));
    }

    @Override
    public final void unbind() {
        PinChangeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTvMsg = null;
        target.mTvErrorMsg = null;
        target.mIndicatorDots = null;
        target.mPinlockView = null;
        target.mTvForgot = null;
        target.mIvBack = null;

        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
