package app.gallery.adapter;

import com.android.helpers.ad.AdManager;

/**
 * Ad callback that opens the media pager at the captured position,
 * whichever way the ad ends.
 */
public final class PagerAfterAdCallback implements AdManager.AdCallback {
    public final VideoGridAdapter.ActivityLauncher launcher;
    /**
     * Flat item index without header rows, written into GalleryFragment.resetCount by startPager.
     */
    public final int position;

    public PagerAfterAdCallback(VideoGridAdapter.ActivityLauncher launcher, int position) {
        this.launcher = launcher;
        this.position = position;
    }

    @Override
    public final void onAdSkipped() { VideoGridAdapter.startPager(launcher.getAdapter(), position); }

    @Override
    public final void onAdClosed() { VideoGridAdapter.startPager(launcher.getAdapter(), position); }

    /**
     * impressionCounted is ignored; if several callbacks fire, each one starts MediaPagerActivity
     * again.
     */
    @Override
    public final void onAdResult(boolean impressionCounted) { VideoGridAdapter.startPager(launcher.getAdapter(), position); }
}
