/*
 * Links the height field to the width field while the user types into the width field. The typed
 * width is capped at activity.thumbWidth. When the checkbox is checked, the height is set to width
 * divided by ratio.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.android.wegallery.MediaPagerActivity;
import com.google.android.material.textfield.TextInputEditText;

public final class ReverseScaleTextWatcher implements TextWatcher {
    public final MediaPagerActivity activity;
    public final TextInputEditText widthInput;
    public final AppCompatCheckBox checkBox;
    public final TextInputEditText heightInput;
    public final float ratio;
    public ReverseScaleTextWatcher(MediaPagerActivity activity, TextInputEditText widthInput, AppCompatCheckBox checkBox, TextInputEditText heightInput, float ratio) {
        this.activity = activity;
        this.widthInput = widthInput;
        this.checkBox = checkBox;
        this.heightInput = heightInput;
        this.ratio = ratio;
    }
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }
    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // The focus check means only user edits in the width field propagate. Text set on it from
        // elsewhere does not cascade.
        if (widthInput.hasFocus()) {
            float f = (float) MediaPagerActivity.parseIntOrZero(activity, charSequence.toString());
            if (f > ((float) activity.thumbWidth)) {
                // Setting text re-enters this watcher. The second pass sees exactly thumbWidth,
                // which is not greater, so it stops. With thumbWidth 1080 and ratio 1.5, typing
                // 2000 shows 1080 and a height of 720.
                widthInput.setText("" + activity.thumbWidth);
                f = activity.thumbWidth;
            }
            if (checkBox.isChecked()) {
                // The int cast truncates: width 301 at ratio 1.5 gives 200.
                heightInput.setText("" + ((int) (f / ratio)));
            }
        }
    }
    @Override
    public final void afterTextChanged(Editable editable) {

    }
}
