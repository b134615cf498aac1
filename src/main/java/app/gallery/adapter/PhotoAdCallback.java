/*
 * Ad callback that opens the tapped photo once the ad flow ends. Whether the ad is skipped, is
 * closed or reports a result, successful or not, it calls the photo click handler with the stored
 * view and position.
 */
package app.gallery.adapter;

import android.view.View;

public final class PhotoAdCallback implements com.android.helpers.ad.AdManager.AdCallback {
    public final PhotoSectionAdapter.PhotoClickHandler clickHandler;
    public final View view;
    public final int position;

    public PhotoAdCallback(final PhotoSectionAdapter.PhotoClickHandler photoClickHandler, final View photoView, final int i) {
        this.clickHandler = photoClickHandler;
        this.view = photoView;
        this.position = i;
    }

    @Override
    public final void onAdSkipped() {
        clickHandler.onPhotoClick(view, position);
    }

    @Override
    public final void onAdClosed() {
        clickHandler.onPhotoClick(view, position);
    }

    @Override
    public final void onAdResult(boolean isSuccess) {
        clickHandler.onPhotoClick(view, position);
    }
}
