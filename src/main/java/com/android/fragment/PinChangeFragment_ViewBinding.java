/*
 * Fills PinChangeFragment's seven view fields from source and fails fast on any missing or wrongly
 * typed id. Only the back icon is hooked to onViewClicked. unbind clears those fields once, then
 * detaches the back icon's listener through the reference this object kept.
 */
package com.android.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.android.views.IndicatorDots;
import com.android.views.PinLockView;

import butterknife.internal.Utils;
import gallery.album.photos.photogallery.photovault.galleryx.R;

public class PinChangeFragment_ViewBinding implements Unbinder {
    public PinChangeFragment target;
    /**
     * Kept so unbind can remove the listener after target.mIvBack has been nulled.
     */
    public View viewIvBack;

    public PinChangeFragment_ViewBinding(PinChangeFragment target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = Utils.castView(Utils.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'"), R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
        target.mTvMsg = Utils.castView(Utils.findRequiredView(source, R.id.mTvMsg, "field 'mTvMsg'"), R.id.mTvMsg, "field 'mTvMsg'", TextView.class);
        target.mTvErrorMsg = Utils.castView(Utils.findRequiredView(source, R.id.mTvErrorMsg, "field 'mTvErrorMsg'"), R.id.mTvErrorMsg, "field 'mTvErrorMsg'", TextView.class);
        target.mIndicatorDots = Utils.castView(Utils.findRequiredView(source, R.id.mIndicatorDots, "field 'mIndicatorDots'"), R.id.mIndicatorDots, "field 'mIndicatorDots'", IndicatorDots.class);
        target.mPinlockView = Utils.castView(Utils.findRequiredView(source, R.id.mPinlockView, "field 'mPinlockView'"), R.id.mPinlockView, "field 'mPinlockView'", PinLockView.class);
        target.mTvForgot = Utils.castView(Utils.findRequiredView(source, R.id.mTvForgot, "field 'mTvForgot'"), R.id.mTvForgot, "field 'mTvForgot'", TextView.class);
        view = Utils.findRequiredView(source, R.id.mIvBack, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(view, R.id.mIvBack, "field 'mIvBack'", ImageView.class);
        viewIvBack = view;
        view.setOnClickListener(new PinChangeFragment_ViewBinding$a(target));
    }

    @Override
    public final void unbind() {
        PinChangeFragment target = this.target;
        // Guards against a second unbind; target is nulled right after, so only the first call
        // gets past this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTvMsg = null;
        target.mTvErrorMsg = null;
        target.mIndicatorDots = null;
        target.mPinlockView = null;
        target.mTvForgot = null;
        target.mIvBack = null;

        // Detaching the listener drops the view's hold on the fragment through the listener.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
