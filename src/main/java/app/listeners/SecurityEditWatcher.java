/*
 * Watches an email field and sets emailFetched back to false when no lastEmail is stored and the
 * new text is non-blank and at most 5 characters long.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import app.util.UiUtils;

import com.android.wegallery.SecurityEActivity;

public final class SecurityEditWatcher implements TextWatcher {
    public final SecurityEActivity activity;
    public SecurityEditWatcher(SecurityEActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }
    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Typing "ab" resets the flag, while 6 characters or blank text leave it as it was.
        if(UiUtils.isNullOrBlank(activity.lastEmail) && charSequence!=null
                && !UiUtils.isNullOrBlank(charSequence.toString()) && charSequence.length() <= 5){
            activity.emailFetched = false;
        }
    }
    @Override
    public final void afterTextChanged(Editable editable) {

    }
}
