/*
 * Receives the result of requesting review info from the Play review API. When the task succeeds
 * and the sheet has a context, it launches the review flow from the sheet's activity and hands the
 * outcome to ReviewFlowListener. Otherwise it records the end time, logs any exception, and opens
 * the store listing.
 */
package app.listeners;

import android.app.Activity;
import android.widget.RatingBar;

import app.analytics.OfflineSignalStore;

import com.android.wegallery.MainActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

import java.util.Objects;

public final class ReviewRequestListener implements OnCompleteListener<ReviewInfo> {
    public final Object rateSheet;
    /**
     * Held as Object and cast to ReviewManager on completion.
     */
    public final Object reviewManager;

    public ReviewRequestListener(Object rateSheet, Object reviewManager) {
        this.rateSheet = rateSheet;
        this.reviewManager = reviewManager;
    }

    @Override
    public void onComplete(Task<ReviewInfo> task) {
        MainActivity.RateSheet sheet = (MainActivity.RateSheet) rateSheet;
        ReviewManager reviewManager = (ReviewManager) this.reviewManager;
        RatingBar sheetRatingBar = MainActivity.RateSheet.ratingBar;
        Objects.requireNonNull(sheet);
        // A sheet with no context cannot launch the flow, so even a successful task takes the
        // fallback path.
        if (task.isSuccessful() && sheet.getContext() != null) {
            try {
                ReviewInfo reviewInfo = (ReviewInfo) task.getResult();
                // The sheet's context is cast to Activity for launchReviewFlow. A failure here is
                // only logged and opens no fallback.
                reviewManager.launchReviewFlow((Activity) sheet.getContext(), reviewInfo).addOnCompleteListener(new ReviewFlowListener(sheet));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // Set here because ReviewFlowListener, which records the end time on the success path,
            // never runs on this path.
            MainActivity.rateDialogEndTime = System.currentTimeMillis();
            if (task.getException() != null) {
                if (sheet.getContext() != null) {
                    // The exception message is logged as an "EXCP_" event only while the sheet
                    // still has a context.
                    OfflineSignalStore.logItemEvent(sheet.getContext(), "EXCP_" + task.getException().getLocalizedMessage());
                }
                task.getException().printStackTrace();
            }
            sheet.openStoreListing();
        }
    }
}
