package app.rating;

import com.google.android.play.core.review.ReviewInfo;

import java.util.Map;

import app.review.ReviewClient;
import app.reviewtask.CompletionListener;
import app.reviewtask.PendingResult;
import app.tasks.ResultTask;
import app.tasks.TaskContinuation;

public final class ReviewRequestCallback implements CompletionListener, TaskContinuation
{
    /**
     * Typed Object because the class has two roles: (RateDialog, ReviewClient) for onComplete and
     * (fetch handler, header map) for then.
     */
    public final Object first;

    public final Object second;

    public ReviewRequestCallback(Object first, Object second)
    {
        this.first = first;
        this.second = second;
    }

    @Override
    public void onComplete(PendingResult task)
    {
        RateDialog rateDialog = (RateDialog) this.first;
        ReviewClient reviewClient = (ReviewClient) this.second;
        // On success ReviewFlowListener decides the outcome after the flow; on failure the store
        // page opens at once.
        if (task.isSuccessful()) {
            ReviewInfo info = (ReviewInfo) task.getResult();
            reviewClient.launchReviewFlow(rateDialog.activity, info).addCompletionListener(new ReviewFlowListener(rateDialog));
        } else {
            if (task.getException() != null) {
                task.getException().printStackTrace();
            }
            rateDialog.openMarket();
            rateDialog.V0();
        }
    }

    // Also used as a continuation for the remote config fetch
    @Override
    public Object then(ResultTask task)
    {
        com.google.firebase.remoteconfig.internal.c_2 fetchHandler = (com.google.firebase.remoteconfig.internal.c_2) this.first;
        Map headers = (Map) this.second;
        return fetchHandler.b(task, 0L, headers);
    }
}
