/*
 * Binds a PinActivity_ layout to the activity's fields and puts a debounced click listener on
 * mTvForgot; unbind undoes this. The constructor looks up each view by id with findRequiredView,
 * which throws if the id is absent, and checks each view's type with castView. The binding keeps a
 * reference only to the forgot view, so unbind can detach its listener after it nulls the target's
 * fields.
 */
package com.android.wegallery;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.views.IndicatorDots;
import com.android.views.PinLockView;

import gallery.album.photos.photogallery.photovault.galleryx.R;

public class PinActivity__ViewBinding implements Unbinder {
  public PinActivity_ target;

  public View forgotView;

  public PinActivity__ViewBinding(final PinActivity_ target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.castView(Utils.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'"), R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvMsg = Utils.castView(Utils.findRequiredView(source, R.id.mTvMsg, "field 'mTvMsg'"), R.id.mTvMsg, "field 'mTvMsg'", TextView.class);
    target.mIndicatorDots = Utils.castView(Utils.findRequiredView(source, R.id.mIndicatorDots, "field 'mIndicatorDots'"), R.id.mIndicatorDots, "field 'mIndicatorDots'", IndicatorDots.class);
    target.mPinlockView = Utils.castView(Utils.findRequiredView(source, R.id.mPinlockView, "field 'mPinlockView'"), R.id.mPinlockView, "field 'mPinlockView'", PinLockView.class);
    view = Utils.findRequiredView(source, R.id.mTvForgot, "field 'mTvForgot' and method 'onViewClicked'");
    target.mTvForgot = Utils.castView(view, R.id.mTvForgot, "field 'mTvForgot'", TextView.class);
    // Kept only so unbind can remove the listener; the other views have no listener to detach.
    forgotView = view;
    view.setOnClickListener(new ForgotClickListener(target));
    target.mTvErrorMsg = Utils.castView(Utils.findRequiredView(source, R.id.mTvErrorMsg, "field 'mTvErrorMsg'"), R.id.mTvErrorMsg, "field 'mTvErrorMsg'", TextView.class);
  }

  @Override
  public final void unbind() {
    PinActivity_ target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields are nulled, so a second unbind call fails the check
    // above and throws.
    this.target = null;

    target.mTvTitle = null;
    target.mTvMsg = null;
    target.mIndicatorDots = null;
    target.mPinlockView = null;
    target.mTvForgot = null;
    target.mTvErrorMsg = null;

    forgotView.setOnClickListener(null);
    forgotView = null;
  }
}
