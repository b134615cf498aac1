/*
 * Runs when the in-app review flow ends and records in the sheet's settings how long the flow
 * stayed open. A long enough stay marks the rating as given and logs it, then either closes the
 * app or clears rateShown. A short stay opens the store listing instead. On both paths the static
 * rate listener, if set, receives the whole-star rating.
 */
package app.listeners;

import android.widget.RatingBar;

import app.analytics.OfflineSignalStore;

import com.android.wegallery.MainActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.Objects;

public final class ReviewFlowListener implements OnCompleteListener<Void> {
    /**
     * Typed as Object and cast to MainActivity.RateSheet in onComplete, so any other type throws
     * ClassCastException.
     */
    public final Object target;

    public ReviewFlowListener(Object target) {
        this.target = target;
    }

    @Override
    public void onComplete(Task<Void> task) {
        MainActivity.RateSheet sheet = (MainActivity.RateSheet) target;
        RatingBar sheetRatingBar = MainActivity.RateSheet.ratingBar;
        Objects.requireNonNull(sheet);
        MainActivity.rateDialogEndTime = System.currentTimeMillis();
        // Whole seconds, truncated: 15,900 ms after rateStartTime gives 15, which does not pass
        // the check below.
        int rateDialogDurationInSec = (int) ((MainActivity.rateDialogEndTime - sheet.rateStartTime) / 1000);
        sheet.rateSettings.putInt("appRvTimeSpentSec", rateDialogDurationInSec);
        // Saved on every completion, before the duration check.
        sheet.rateSettings.putBoolean("appRvSeenOnce", true);
        // The rating only counts as given when the review flow stayed open longer than 15 seconds
        if (rateDialogDurationInSec > 15) {
            sheet.rateSettings.putBoolean("isRateGiven", true);
            sheet.rateSettings.putInt("giveRate", (int) MainActivity.RateSheet.ratingBar.getRating());
            OfflineSignalStore.logItemEvent(sheet.getContext(), "GIVEN_RATING_" + MainActivity.RateSheet.ratingBar.getRating());
            // With rateShown false the app is finished and the process exits. Otherwise only the
            // flag is cleared.
            if (!MainActivity.rateShown) {
                MainActivity.instance.finish();
                System.exit(0);
            } else {
                MainActivity.rateShown = false;
            }
        } else {
            if (MainActivity.rateShown) {
                MainActivity.rateShown = false;
            }
            // A short stay clears rateShown and sends the user to the store listing.
            sheet.openStoreListing();
        }
        MainActivity.RatingListener rateListener = MainActivity.RateSheet.rateListenerRef;
        if (rateListener != null) {
            int rating = (int) MainActivity.RateSheet.ratingBar.getRating();
            // The float rating is cast to int, so 4.5 stars are reported as 4.
            rateListener.onRated(rating);
        }
    }
}
