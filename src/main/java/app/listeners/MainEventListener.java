package app.listeners;

import com.android.wegallery.MainActivity;

/**
 * Starts the update flow only when b is 2 and a(...) gives a non-null result for the activity's
 * updateType.
 */
public final class MainEventListener implements yd.c_2 {
    public final MainActivity activity;

    public MainEventListener(MainActivity activity) {
        this.activity=activity;
    }

    @Override
    public final void b(Object obj) {
        nd.a_2 appUpdateInfo = (nd.a_2) obj;
        if (appUpdateInfo.b == 2 && appUpdateInfo.a(nd.c_2.c(activity.updateType)) != null) {
            try {
                activity.appUpdateManager.a(appUpdateInfo, activity.updateType, activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
