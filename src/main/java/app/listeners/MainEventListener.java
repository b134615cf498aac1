/*
 * Play Core success callback for an AppUpdateInfo query. The value 2 is
 * UpdateAvailability.UPDATE_AVAILABLE, and the type check uses default options for the activity's
 * updateType.
 */
package app.listeners;

import com.android.wegallery.MainActivity;

/**
 * Starts the update flow only when updateAvailability is 2 and the activity's updateType is
 * allowed.
 */
public final class MainEventListener implements com.google.android.gms.tasks.OnSuccessListener {
    public final MainActivity activity;

    public MainEventListener(MainActivity activity) {
        this.activity=activity;
    }

    @Override
    public final void onSuccess(Object obj) {
        com.google.android.play.core.appupdate.AppUpdateInfo appUpdateInfo = (com.google.android.play.core.appupdate.AppUpdateInfo) obj;
        if (appUpdateInfo.updateAvailability() == 2 && appUpdateInfo.isUpdateTypeAllowed(com.google.android.play.core.appupdate.AppUpdateOptions.defaultOptions(activity.updateType))) {
            try {
                // The result returns to the activity under request code 781. A failed launch, such
                // as a SendIntentException, is printed and the click does nothing more.
                activity.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, activity.updateType, activity, 781);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
