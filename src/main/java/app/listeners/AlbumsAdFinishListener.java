/*
 * Finishes the albums activity whenever an ad flow ends, whether the ad was skipped, closed or
 * reported a result.
 */
package app.listeners;

import com.android.helpers.ad.AdManager;
import com.android.wegallery.AlbumsMediaActivity;

public final class AlbumsAdFinishListener implements AdManager.AdCallback {
    public final AlbumsMediaActivity activity;

    public AlbumsAdFinishListener(AlbumsMediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdSkipped() {
        activity.finish();
    }

    @Override
    public void onAdClosed() {
        activity.finish();
    }

    @Override
    public void onAdResult(boolean z) {
        // The boolean result is ignored, so the activity finishes whether it is true or false.
        activity.finish();
    }
}
