/*
 * Click handler that clears the error on the security-question field and hides the keyboard.
 */
package app.listeners;

import android.view.View;

import com.android.wegallery.SecurityActivity;

import app.util.UiUtils;

public final class SecurityConfirmClickListener implements View.OnClickListener {

  public final SecurityActivity activity;

  public SecurityConfirmClickListener(final SecurityActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.mTILQuestion.setError(null);
    UiUtils.hideKeyboard(activity);
  }
}
