/*
 * Enables or disables the feedback sheet's send control as the user types. On every text change it
 * checks the current text and either dims the shared label in MainActivity.FeedbackSheet to half
 * alpha and turns the control off, or restores full alpha and turns it back on. The before- and
 * after-change callbacks do nothing.
 */
package com.android.wegallery;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.LinearLayout;

import app.util.UiUtils;

public final class FeedbackTextWatcher implements TextWatcher {
    /**
     * The send control from the feedback sheet. It is made both disabled and unclickable, so taps
     * do nothing while the text fails the check.
     */
    public final LinearLayout layout;

    public FeedbackTextWatcher(LinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        String strFeedback = s.toString();
        // Blank text disables the button, so clearing the field keeps it from being sent.
        if (strFeedback != null) {
            // Feedback needs at least 10 characters before it can be sent
            if (UiUtils.isNullOrBlank(strFeedback) || s.length() < 10) {
                // feedbackText is the static label that FeedbackSheet.onCreateView assigns before
                // it attaches this watcher. Example: nine typed characters leave it at half alpha,
                // and ten non-blank ones restore it.
                MainActivity.FeedbackSheet.feedbackText.setAlpha(0.5F);
                this.layout.setEnabled(false);
                this.layout.setClickable(false);
            } else {
                MainActivity.FeedbackSheet.feedbackText.setAlpha(1.0F);
                this.layout.setEnabled(true);
                this.layout.setClickable(true);
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
