package app.listeners;

import android.app.Activity;
import android.widget.RatingBar;

import app.analytics.OfflineSignalStore;

import com.android.wegallery.MainActivity;
import com.google.android.play.core.review.ReviewInfo;

import java.util.Objects;

/**
 * Handles the review info request. It either launches the review flow or falls back to the store
 * listing.
 */
public final class ReviewRequestListener implements yd.a_2, y9.u_2.a_2 {
    public final Object rateSheet;
    public final Object reviewManager;

    public ReviewRequestListener(Object rateSheet, Object reviewManager) {
        this.rateSheet = rateSheet;
        this.reviewManager = reviewManager;
    }

    @Override
    public void b(Object listener) {
        h8.b_2 rateListener = (h8.b_2) listener;
        rateListener.j();
    }

    @Override
    public void c(yd.n_2 task) {
        MainActivity.RateSheet sheet = (MainActivity.RateSheet) rateSheet;
        vd.e_2 reviewManager = (vd.e_2) this.reviewManager;
        RatingBar sheetRatingBar = MainActivity.RateSheet.ratingBar;
        Objects.requireNonNull(sheet);
        // The flow launches only when both checks pass. Otherwise the end time is recorded, any
        // exception is logged as an EXCP_ event, and the store listing opens.
        if (task.g() && sheet.A() != null) {
            try {
                ReviewInfo reviewInfo = (ReviewInfo) task.f();
                // ReviewFlowListener receives the sheet. An exception here is only printed, with
                // no store fallback.
                reviewManager.a((Activity) sheet.A(), reviewInfo).a(new ReviewFlowListener(sheet));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            MainActivity.rateDialogEndTime = System.currentTimeMillis();
            if (task.e() != null) {
                if (sheet.A() != null) {
                    OfflineSignalStore.logItemEvent(sheet.A(), "EXCP_" + task.e().getLocalizedMessage());
                }
                task.e().printStackTrace();
            }
            sheet.openStoreListing();
        }
    }
}
