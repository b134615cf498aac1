/*
 * Hides the keyboard when the editor's Done action fires.
 */
package app.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.android.wegallery.SecurityActivity;

import app.util.UiUtils;

public final class SecurityEditorActionListener implements TextView.OnEditorActionListener {

  public final SecurityActivity activity;

  public SecurityEditorActionListener(final SecurityActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      UiUtils.hideKeyboard(activity);
    }
    // Returning false leaves the action unconsumed, so the view's default handling still runs.
    return false;
  }
}
