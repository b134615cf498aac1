/*
 * Links the height field to the width field while the user types into the width field. The typed
 * width is capped at activity.thumbHeight. When the checkbox is checked, the height is set to
 * width times ratio.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.android.wegallery.MediaPagerActivity;
import com.google.android.material.textfield.TextInputEditText;

public final class ScaleTextWatcher implements TextWatcher {
    public final MediaPagerActivity activity;
    public final TextInputEditText widthInput;
    public final AppCompatCheckBox checkBox;
    public final TextInputEditText heightInput;
    public final float ratio;
    public ScaleTextWatcher(MediaPagerActivity activity, TextInputEditText widthInput, AppCompatCheckBox checkBox,TextInputEditText heightInput,float ratio) {
        this.activity   =   activity;
        this.widthInput =   widthInput;
        this.checkBox   =   checkBox;
        this.heightInput=   heightInput;
        this.ratio      =   ratio;
    }
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }
    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Only edits made while the width field has focus propagate, so text set on it from
        // elsewhere does not cascade.
        if(widthInput.hasFocus()) {
            float width = MediaPagerActivity.parseIntOrZero(activity, charSequence.toString());
            if (width > activity.thumbHeight) {
                // Re-entering this watcher with the capped value stops the recursion, because it
                // is no longer greater than thumbHeight.
                widthInput.setText("" + activity.thumbHeight);
                width = activity.thumbHeight;
            }
            if (checkBox.isChecked())
                heightInput.setText("" + (int) (width * ratio));
        }
    }
    @Override
    public final void afterTextChanged(Editable editable) {

    }
}
