package app.gallery.adapter;

/**
 * Every ad outcome opens the album item in the pager, so a tap is never dropped because of the ad.
 */
public final class MediaClickAdCallback implements com.android.helpers.ad.AdManager.AdCallback {
    public final MediaSectionAdapter.PickResultHelper clickHandler;
    public final int position;

    public MediaClickAdCallback(final MediaSectionAdapter.PickResultHelper clickHandler, final int position) {
        this.clickHandler = clickHandler;
        this.position = position;
    }

    @Override
    public final void onAdSkipped() {
        MediaSectionAdapter.openPager(clickHandler.getAdapter(), position);
    }

    @Override
    public final void onAdClosed() {
        MediaSectionAdapter.openPager(clickHandler.getAdapter(), position);
    }

    @Override
    public final void onAdResult(boolean isSuccess) {
        MediaSectionAdapter.openPager(clickHandler.getAdapter(), position);
    }
}
