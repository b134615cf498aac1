/*
 * Binds the SecurityActivity layout. Each required view is found by id, cast to its field type and
 * stored on the activity. The back, confirm and screenshot views get debounced listeners, and all
 * three route to onViewClicked. Those three views are also kept here so unbind can detach their
 * listeners. unbind clears the target first, so it works only once and a second call throws.
 */
package com.android.wegallery;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import gallery.album.photos.photogallery.photovault.galleryx.R;

public class SecurityActivity_ViewBinding implements Unbinder {
  public SecurityActivity target;

  /**
   * This field and the two below are held only so unbind can remove their click listeners.
   */
  public View backView;

  public View confirmView;

  public View snapView;

  public SecurityActivity_ViewBinding(final SecurityActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // This constructor leaves BackClickListener's ShareActivity host null, so its clicks always go
    // to this activity.
    view.setOnClickListener(new BackClickListener(target));
    target.mATVQuestion = Utils.castView(Utils.findRequiredView(source, R.id.mATVQuestion, "field 'mATVQuestion'"), R.id.mATVQuestion, "field 'mATVQuestion'", AutoCompleteTextView.class);
    target.mTILQuestion = Utils.castView(Utils.findRequiredView(source, R.id.mTILQuestion, "field 'mTILQuestion'"), R.id.mTILQuestion, "field 'mTILQuestion'", TextInputLayout.class);
    target.mTETAnswer = Utils.castView(Utils.findRequiredView(source, R.id.mTETAnswer, "field 'mTETAnswer'"), R.id.mTETAnswer, "field 'mTETAnswer'", TextInputEditText.class);
    target.mTvCount = Utils.castView(Utils.findRequiredView(source, R.id.mTvCount, "field 'mTvCount'"), R.id.mTvCount, "field 'mTvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mBtnConfirm, "field 'mBtnConfirm' and method 'onViewClicked'");
    target.mBtnConfirm = Utils.castView(view, R.id.mBtnConfirm, "field 'mBtnConfirm'", MaterialButton.class);
    confirmView = view;
    // Each clickable view gets its own listener instance, and all of them call the same
    // onViewClicked, which tells the views apart by id.
    view.setOnClickListener(new ConfirmClickListener(target));
    target.mTvTitle = Utils.castView(Utils.findRequiredView(source, R.id.mTvTitle, "field 'mTvTitle'"), R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mTXTSs, "field 'mTXTSs' and method 'onViewClicked'");
    target.mTXTSs = Utils.castView(view, R.id.mTXTSs, "field 'mTXTSs'", TextView.class);
    snapView = view;
    // This listener leads to the mTXTSs branch of onViewClicked, which checks the permissions and
    // takes the screenshot.
    view.setOnClickListener(new SnapClickListener(target));
    target.lnrSnap = Utils.castView(Utils.findRequiredView(source, R.id.lnr_snap, "field 'lnrSnap'"), R.id.lnr_snap, "field 'lnrSnap'", LinearLayout.class);
    target.mTXTPin = Utils.castView(Utils.findRequiredView(source, R.id.mTXTPin, "field 'mTXTPin'"), R.id.mTXTPin, "field 'mTXTPin'", TextView.class);
    target.mCVPin = Utils.castView(Utils.findRequiredView(source, R.id.mCVPin, "field 'mCVPin'"), R.id.mCVPin, "field 'mCVPin'", MaterialCardView.class);
    target.mRlAns = Utils.castView(Utils.findRequiredView(source, R.id.mRlAns, "field 'mRlAns'"), R.id.mRlAns, "field 'mRlAns'", RelativeLayout.class);
  }

  @Override
  public final void unbind() {
    SecurityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields are nulled, so a repeated unbind fails the check above
    // instead of running twice.
    this.target = null;

    target.ivBack = null;
    target.mATVQuestion = null;
    target.mTILQuestion = null;
    target.mTETAnswer = null;
    target.mTvCount = null;
    target.mBtnConfirm = null;
    target.mTvTitle = null;
    target.mTXTSs = null;
    target.lnrSnap = null;
    target.mTXTPin = null;
    target.mCVPin = null;
    target.mRlAns = null;

    // Removing the listeners means the views no longer reach the activity through them once unbind
    // returns.
    backView.setOnClickListener(null);
    backView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    snapView.setOnClickListener(null);
    snapView = null;
  }
}
