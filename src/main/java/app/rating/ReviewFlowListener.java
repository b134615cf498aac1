/*
 * Runs when the in-app review flow finishes. It stores how many whole seconds have passed since
 * the rate click; above 15 it marks the rating as given and stops further in-app reviews, and
 * otherwise it opens the store page. The dialog is dismissed in both cases.
 */
package app.rating;

import app.analytics.OfflineSignalStore;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class ReviewFlowListener implements OnCompleteListener<Void>
{
    public final RateDialog dialog;

    public ReviewFlowListener(RateDialog rateDialog)
    {
        this.dialog = rateDialog;
    }

    @Override
    public void onComplete(Task<Void> task)
    {
        // For example, 15,900 ms after rateStartTime truncates to 15 seconds, which is not over
        // 15, so openMarket runs.
        int secondsSpent = (int)((System.currentTimeMillis() - this.dialog.rateStartTime) / 1000L);
        this.dialog.prefs.putIntPref("appRvTimeSpentSec", secondsSpent);
        if (secondsSpent > 15) {
            this.dialog.prefs.putBooleanPref("isRateGiven", true);
            this.dialog.prefs.putBooleanPref("appRvSeenOnce", true);
            this.dialog.prefs.putIntPref("giveRate", (int)this.dialog.ratingBar.getRating());
            OfflineSignalStore.logItemEvent(this.dialog.requireContext(), "GIVEN_RATING_" + this.dialog.ratingBar.getRating());
        } else {
            this.dialog.openMarket();
        }
        this.dialog.dismiss();
    }
}
