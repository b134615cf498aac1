package app.listeners;

import com.android.wegallery.MainActivity;

/**
 * Shows the install snackbar only when installStatus is 11; every other value is ignored.
 */
public final class MainEventCodeHandler implements com.google.android.gms.tasks.OnSuccessListener {
    public final MainActivity activity;

    public MainEventCodeHandler(MainActivity activity) {
        this.activity=activity;
    }

    @Override
    public final void onSuccess(Object obj) {
        if (((com.google.android.play.core.appupdate.AppUpdateInfo) obj).installStatus() == 11) {
            MainActivity.showInstallSnackbar(activity);
        }
    }
}
