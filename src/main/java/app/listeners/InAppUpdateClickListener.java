/*
 * Handles the in-app update action. It completes the Play update and marks a restart as pending
 * when the update was already downloaded. It then stores in preferences the midnight that lies
 * inAppUpdateNotifyDays days ahead, or an empty string when that setting is blank.
 */
package app.listeners;

import android.view.View;

import app.util.UiUtils;

import com.android.wegallery.MainActivity;

import java.util.Calendar;

public final class InAppUpdateClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public InAppUpdateClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.updateDownloaded) {
            activity.restartPending = true;
        }
        // completeUpdate is called whether or not updateDownloaded is set.
        activity.appUpdateManager.completeUpdate();
        String inAppUpdateNotifyDays = activity.tracker.getString("inAppUpdateNotifyDays");
        if (!UiUtils.isNullOrBlank(inAppUpdateNotifyDays)) {
            Calendar instance = Calendar.getInstance();
            // Field 6 is DAY_OF_YEAR, so a value of "3" moves the date three days ahead. Text that
            // is not an integer throws NumberFormatException.
            instance.add(6, Integer.parseInt(inAppUpdateNotifyDays));
            // Fields 13 and 12 are SECOND and MINUTE.
            instance.set(13, 0);
            instance.set(12, 0);
            // Field 11 is HOUR_OF_DAY, so 15:30 becomes 00:00. Milliseconds are cleared too.
            instance.set(11, 0);
            instance.set(14, 0);
            instance.setTime(instance.getTime());
            // The timestamp is saved as a decimal string of epoch milliseconds.
            activity.preferences.putString("checkUpdateTime", "" + instance.getTimeInMillis());
            return;
        }
        activity.preferences.putString("checkUpdateTime", "");
    }
}
