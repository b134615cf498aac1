/*
 * Binds PinActivity's four views into its public fields and clears them again. The constructor
 * finds each required view in source by id and casts it to the field's type; unbind nulls the
 * fields and can run only once per binding.
 */
package com.android.wegallery;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.android.views.IndicatorDots;
import com.android.views.PinLockView;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import butterknife.internal.Utils;

public class PinActivity_ViewBinding implements Unbinder {
    public PinActivity target;

    public PinActivity_ViewBinding(PinActivity target, View source) {
        this.target = target;

        // findRequiredView fails when the id is absent from source, and castView fails when the
        // view is not of the field's type; the quoted name identifies the field in either error.
        target.mTvMsg = Utils.castView(Utils.findRequiredView(source, R.id.mTvMsg, "field 'mTvMsg'"), R.id.mTvMsg, "field 'mTvMsg'", TextView.class);
        target.mIndicatorDots = Utils.castView(Utils.findRequiredView(source, R.id.mIndicatorDots, "field 'mIndicatorDots'"), R.id.mIndicatorDots, "field 'mIndicatorDots'", IndicatorDots.class);
        target.mPinlockView = Utils.castView(Utils.findRequiredView(source, R.id.mPinlockView, "field 'mPinlockView'"), R.id.mPinlockView, "field 'mPinlockView'", PinLockView.class);
        target.mTvErrorMsg = Utils.castView(Utils.findRequiredView(source, R.id.mTvErrorMsg, "field 'mTvErrorMsg'"), R.id.mTvErrorMsg, "field 'mTvErrorMsg'", TextView.class);
    }

    @Override
    public final void unbind() {
        PinActivity target = this.target;
        // A second unbind call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so any repeat call fails at the check above.
        this.target = null;

        target.mTvMsg = null;

        target.mIndicatorDots = null;

        target.mPinlockView = null;

        target.mTvErrorMsg = null;
    }
}
