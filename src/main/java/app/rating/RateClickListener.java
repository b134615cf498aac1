/*
 * Handles the rate button of RateDialog according to the stars chosen. Four stars or more starts
 * the in-app review the first time and opens the store page afterwards. One to three stars stores
 * and logs the rating and shows a thank-you toast, and zero stars does nothing. A started review
 * request and a thrown exception leave the dialog open, and the other handled paths dismiss it.
 */
package app.rating;

import android.content.Context;
import android.view.View;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import app.analytics.OfflineSignalStore;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import app.util.UiUtils;

public final class RateClickListener implements View.OnClickListener
{
    public final RateDialog dialog;

    public RateClickListener(RateDialog rateDialog)
    {
        this.dialog = rateDialog;
    }

    @Override
    public void onClick(View view)
    {
        if (this.dialog.ratingBar.getRating() >= 4.0f) {
            // ReviewFlowListener subtracts this time from the current time to measure how long the
            // review flow took.
            this.dialog.rateStartTime = System.currentTimeMillis();
            // ReviewFlowListener sets appRvSeenOnce after a review that lasted over 15 seconds;
            // once it is set, later clicks go to openMarket instead.
            if (!this.dialog.prefs.getBooleanPref("appRvSeenOnce")) {
                try {
                    Context context = this.dialog.requireContext();
                    Context applicationContext = context.getApplicationContext();
                    // The activity context is used when no application context is available.
                    Context baseContext = applicationContext != null ? applicationContext : context;
                    ReviewManager reviewClient = ReviewManagerFactory.create(baseContext);
                    Task<ReviewInfo> request = reviewClient.requestReviewFlow();
                    if (request != null) {
                        request.addOnCompleteListener(new ReviewRequestCallback(this.dialog, reviewClient));
                        // Returns without calling dismiss because the completion callbacks call it
                        // themselves.
                        return;
                    }
                    this.dialog.dismiss();
                    return;
                } catch (Exception unused) {
                    return;
                }
            } else {
                this.dialog.openMarket();
            }
        } else if (this.dialog.ratingBar.getRating() > 0.0f) {
            // For example, a rating of 3.0 is stored as the int 3 and logged as GIVEN_RATING_3.0.
            this.dialog.prefs.putIntPref("giveRate", (int)this.dialog.ratingBar.getRating());
            OfflineSignalStore.logItemEvent(this.dialog.requireContext(), "GIVEN_RATING_" + this.dialog.ratingBar.getRating());
            UiUtils.showSimpleToast(this.dialog.requireContext(), this.dialog.requireContext().getString(R.string.thankyou_for_feedback));
        } else {
            // With no stars set, the click is ignored and the dialog stays open.
            return;
        }
        this.dialog.dismiss();
    }
}
