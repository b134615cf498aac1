/*
 * Receives the result of requestReviewFlow. On success it launches the review flow on the dialog's
 * activity and leaves dismissal to ReviewFlowListener; on failure it prints any error, opens the
 * store page and dismisses the dialog.
 */
package app.rating;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

public final class ReviewRequestCallback implements OnCompleteListener<ReviewInfo>
{
    /**
     * The RateDialog and the ReviewManager that requested the review.
     */
    public final Object first;

    public final Object second;

    public ReviewRequestCallback(Object first, Object second)
    {
        this.first = first;
        this.second = second;
    }

    @Override
    public void onComplete(Task<ReviewInfo> task)
    {
        // These casts throw if the constructor arguments were passed in the other order.
        RateDialog rateDialog = (RateDialog) this.first;
        ReviewManager reviewClient = (ReviewManager) this.second;
        // Whether the task succeeded or failed, each branch ends by dismissing the dialog,
        // directly here or later through ReviewFlowListener.
        if (task.isSuccessful()) {
            ReviewInfo info = (ReviewInfo) task.getResult();
            reviewClient.launchReviewFlow(rateDialog.activity, info).addOnCompleteListener(new ReviewFlowListener(rateDialog));
        } else {
            if (task.getException() != null) {
                task.getException().printStackTrace();
            }
            rateDialog.openMarket();
            rateDialog.dismiss();
        }
    }
}
