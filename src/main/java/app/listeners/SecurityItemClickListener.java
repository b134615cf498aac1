/*
 * Stores the picked question's index and text on the activity, clears the question error, and
 * hides and empties the PIN input.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.android.wegallery.SecurityActivity;

public final class SecurityItemClickListener implements AdapterView.OnItemClickListener {

  public final SecurityActivity activity;

  public SecurityItemClickListener(final SecurityActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    activity.selectedQuestionIndex = position;
    // The list's items must be Strings, or this cast throws.
    activity.selectedQuestion = (String) parent.getItemAtPosition(position);

    activity.mTILQuestion.setError(null);
    activity.mCVPin.setVisibility(View.GONE);
    activity.mTXTPin.setText("");

  }
}
