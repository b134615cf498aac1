/*
 * Handles a tap on the rate sheet according to the bar's current rating. Four stars or more record
 * rateStartTime. The sheet then opens the store listing if appRvSeenOnce is already set, or
 * otherwise starts an in-app review flow whose completion goes to ReviewRequestListener. Ratings
 * above zero but below four record MainActivity.rateDialogEndTime and pass the rating, cut to an
 * int, to the registered RatingListener. Both branches then dismiss the sheet.
 */
package app.listeners;

import android.content.Context;
import android.view.View;

import com.android.wegallery.MainActivity;

public final class RatingClickListener implements View.OnClickListener {
    public final MainActivity.RateSheet sheet;

    public RatingClickListener(MainActivity.RateSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onClick(View v) {

            MainActivity.RateSheet.ratingBar.getRating();
            // At the boundary, exactly 4.0 takes the review path, while 3.5 takes the low-rating
            // path and is reported as 3.
            if (MainActivity.RateSheet.ratingBar.getRating() >= 4.0f) {
                sheet.rateStartTime = System.currentTimeMillis();
                if (sheet.rateSettings.readBoolean("appRvSeenOnce")) {
                    sheet.openStoreListing();
                } else if (sheet.getContext() != null) {
                    try {
                        Context context = sheet.getContext();
                        // The review manager is built on the application context when one exists,
                        // and otherwise on the sheet's own context.
                        Context applicationContext = context.getApplicationContext();
                        if (applicationContext != null) {
                            context = applicationContext;
                        }
                        com.google.android.play.core.review.ReviewManager reviewManager = com.google.android.play.core.review.ReviewManagerFactory.create(context);
                        reviewManager.requestReviewFlow().addOnCompleteListener(new ReviewRequestListener(sheet, reviewManager));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (MainActivity.RateSheet.ratingBar.getRating() > 0.0f) {
                MainActivity.rateDialogEndTime = System.currentTimeMillis();
                if (MainActivity.RateSheet.rateListenerRef != null) {
                    int rating = (int) MainActivity.RateSheet.ratingBar.getRating();
                    ((MainActivity.RatingListener) MainActivity.RateSheet.rateListenerRef).onRated(rating);

                }

            } else {
                // A zero rating records nothing and skips dismiss.
                return;
            }

            sheet.dismiss();

    }
}
