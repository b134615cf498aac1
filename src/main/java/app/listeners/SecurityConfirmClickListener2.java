/*
 * Saves the chosen security question and answer and marks the app password as set. It then either
 * returns RESULT_OK to a caller that launched PinActivity for a result and creates the vault
 * folder, or opens VaultActivity when the PIN is not verified. The activity finishes in every
 * case.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.draw.StoragePaths;

import com.android.wegallery.PinActivity;
import com.android.wegallery.SecurityActivity;
import com.android.wegallery.VaultActivity;

public final class SecurityConfirmClickListener2 implements View.OnClickListener {
    public final SecurityActivity activity;
    public final androidx.appcompat.app.AlertDialog dialog;
    public SecurityConfirmClickListener2(SecurityActivity activity, androidx.appcompat.app.AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        // The answer is stored exactly as typed, with no trimming.
        activity.preferences.putString("SecurityAnswer", activity.mTETAnswer.getText().toString());
        activity.preferences.putString("SecurityQuestion", activity.selectedQuestion);
        activity.preferences.putBoolean("isAppPwdSet",true);
        if(PinActivity.launchForResult)
        {
            Intent intent = activity.getIntent();
            // The launching intent itself is returned as the result data.
            activity.setResult(Activity.RESULT_OK, intent);
            // The vault folder is created only if the hidden directory exists or mkdirs
            // succeeds.
            if (StoragePaths.getHiddenDir().exists() || StoragePaths.getHiddenDir().mkdirs()) {
                activity.createVaultFolder();
            }
        }else if(!SecurityActivity.isPinVerified){
            // When launchForResult is false and the PIN is already verified, nothing new opens and
            // the activity only finishes.
            activity.startActivityWithFade(VaultActivity.class);
        }
        activity.finish();
    }
}
