/*
 * Play Core success callback for an AppUpdateInfo query. The value 3 is
 * UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS, and no isUpdateTypeAllowed check is
 * made.
 */
package app.listeners;

import com.android.wegallery.MainActivity;

/**
 * Starts the update flow only when updateAvailability is 3; failures are printed, not thrown.
 */
public final class MainEventTypeThreeHandler implements com.google.android.gms.tasks.OnSuccessListener {
    public final MainActivity activity;

    public MainEventTypeThreeHandler(MainActivity activity) {
        this.activity=activity;
    }

    @Override
    public final void onSuccess(Object obj) {
        com.google.android.play.core.appupdate.AppUpdateInfo appUpdateInfo = (com.google.android.play.core.appupdate.AppUpdateInfo) obj;
        if (appUpdateInfo.updateAvailability() == 3) {
            try {
                // Uses the same updateType and request code 781 as MainEventListener, so both
                // share one result path.
                activity.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, activity.updateType, activity, 781);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
