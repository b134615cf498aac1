/*
 * Records each outcome of the notification permission request at most once. Each callback checks
 * its own preference flag. The first time that outcome happens, it logs an item event with the
 * same key through OfflineSignalStore and commits the flag as true. Later repeats of that outcome
 * are neither logged nor written again.
 */
package app.listeners;

import app.analytics.OfflineSignalStore;

import permission.PermissionCallback;

import com.android.wegallery.MainActivity;

public final class NotificationPermissionCallback implements PermissionCallback {
    public final MainActivity activity;

    public NotificationPermissionCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
             MainActivity activity = this.activity;
                // Nothing is recorded when preferences is null.
                if (activity.preferences != null && !activity.preferences.readBoolean("notification_allow")) {
                    OfflineSignalStore.logItemEvent(activity, "notification_allow");
                    activity.preferences.writeBooleanCommit("notification_allow", true);
                }

    }

    @Override
    public void onDenied() {
         MainActivity activity = this.activity;
                // Denied and permanently denied use separate keys, so both can be logged for the
                // same user.
                if (activity.preferences != null && !activity.preferences.readBoolean("notification_discard")) {
                    OfflineSignalStore.logItemEvent(activity, "notification_discard");
                    activity.preferences.writeBooleanCommit("notification_discard", true);
                }

    }

    @Override
    public void onPermanentlyDenied() {
         MainActivity activity = this.activity;
                // writeBooleanCommit is called only after the event is logged, so the flag is
                // never set without the event having been sent to the store first.
                if (activity.preferences != null && !activity.preferences.readBoolean("notification_discard_forever")) {
                    OfflineSignalStore.logItemEvent(activity, "notification_discard_forever");
                    activity.preferences.writeBooleanCommit("notification_discard_forever", true);
                }


    }
}
