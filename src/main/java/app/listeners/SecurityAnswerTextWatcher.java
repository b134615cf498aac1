/*
 * Reacts to each edit of the security answer. It clears the field's error, shows the character
 * counter and, once a question is chosen, styles the confirm button as active or inactive.
 */
package app.listeners;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;

import com.android.wegallery.SecurityActivity;

import gallery.album.photos.photogallery.photovault.galleryx.R;

public final class SecurityAnswerTextWatcher implements TextWatcher {
    public final SecurityActivity activity;
    public SecurityAnswerTextWatcher(SecurityActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }
    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        activity.mTETAnswer.setError(null);
        // 10 - (10 - n) equals n, and the arithmetic runs before string concatenation, so a
        // 4-character answer shows "4/10".
        activity.mTvCount.setText(10 - (10 - charSequence.length()) + "/10");
        // The confirm button is only styled once a question has been chosen
        if (activity.selectedQuestionIndex != -1) {
            // The button's current background is tinted and set back, not replaced.
            Drawable bg = activity.mBtnConfirm.getBackground();
            if (charSequence.length() > 0) {
                // Any non-empty answer gets the primary colors, while an empty one falls back to
                // bg_btn and onBackground.
                bg.setTint(androidx.core.content.ContextCompat.getColor(activity, R.color.primary));
                activity.mBtnConfirm.setTextColor(activity.getResources().getColor(R.color.onPrimary));
            } else {
                bg.setTint(androidx.core.content.ContextCompat.getColor(activity, R.color.bg_btn));
                activity.mBtnConfirm.setTextColor(activity.getResources().getColor(R.color.onBackground));
            }
            activity.mBtnConfirm.setBackgroundDrawable(bg);
        }
    }
    @Override
    public final void afterTextChanged(Editable editable) {

    }

}
