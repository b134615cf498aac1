/*
 * Receives the language dialog result and always records that the dialog was seen. A changed
 * language clears the static splash and created flags and asks the running MainActivity to change
 * language. An unchanged language shows the start dialog with the activity's update callback.
 */
package app.listeners;

import app.util.LanguageDialog;
import app.util.StartDialog;

import com.android.wegallery.MainActivity;
import com.android.wegallery.SplashActivity;

public final class LanguageDialogCallback implements LanguageDialog.LanguageSelectListener {
    public final MainActivity activity;

    public LanguageDialogCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLanguageChanged(boolean b) {
        activity.preferences.putBoolean("isLangDlgSeen", true);
        if (b) {
            SplashActivity.splashShown  =   false;
            MainActivity.isCreated      =   false;
            // With no live instance, only the flags are reset.
            if(MainActivity.instance!=null)
                MainActivity.instance.changeLanguage();
        } else {
            StartDialog.showStartDialog(activity,activity.updateCallback);
        }
    }
}
