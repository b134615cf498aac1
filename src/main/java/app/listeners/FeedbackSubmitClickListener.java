/*
 * Submits feedback text from the sheet by passing the trimmed input to
 * MainActivity.sendFeedbackEmail and then closing the sheet.
 */
package app.listeners;

import android.view.View;

import app.util.UiUtils;

import com.android.wegallery.MainActivity;
import com.google.android.material.textfield.TextInputEditText;

public final class FeedbackSubmitClickListener implements View.OnClickListener {
    public final MainActivity.FeedbackSheet sheet;
    public final TextInputEditText input;

    public FeedbackSubmitClickListener(MainActivity.FeedbackSheet sheet, TextInputEditText input) {
        this.sheet = sheet;
        this.input = input;
    }

    @Override
    public void onClick(View v) {

            String trimmed = input.getText().toString().trim();
            // Text shorter than 10 characters after trimming is dropped silently and the sheet
            // stays open. For example, "  too short " trims to 9 characters and returns.
            if (UiUtils.isNullOrBlank(trimmed) || trimmed.length() < 10) {
                return;
            }

            MainActivity.sendFeedbackEmail(sheet.requireContext(), trimmed);
            sheet.dismiss();


    }
}
