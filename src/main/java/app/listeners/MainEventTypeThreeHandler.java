package app.listeners;

import com.android.wegallery.MainActivity;

/**
 * Starts the update flow only when b is 3; failures are printed, not thrown.
 */
public final class MainEventTypeThreeHandler implements yd.c_2 {
    public final MainActivity activity;

    public MainEventTypeThreeHandler(MainActivity activity) {
        this.activity=activity;
    }

    @Override
    public final void b(Object obj) {
        nd.a_2 appUpdateInfo = (nd.a_2) obj;
        if (appUpdateInfo.b == 3) {
            try {
                activity.appUpdateManager.a(appUpdateInfo, activity.updateType, activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
