/*
 * Ad callback that opens the media pager at one stored grid position when the ad reports a result,
 * closes or is skipped. Each case looks up the adapter owning the PickResultHelper and hands it to
 * MediaSectionAdapter.openPager.
 */
package app.gallery.adapter;

import com.android.helpers.ad.AdManager;

public final class AdRewardOpener implements AdManager.AdCallback {

    public final MediaSectionAdapter.PickResultHelper remoteConfigSource;
    public final int position;

    public AdRewardOpener(MediaSectionAdapter.PickResultHelper remoteConfigSource, int position) {
        this.remoteConfigSource = remoteConfigSource;
        this.position = position;
    }

    @Override
    public final void onAdResult(boolean result) {
        // The boolean result is ignored, so the pager opens whatever the ad reports.
        MediaSectionAdapter.openPager(remoteConfigSource.getAdapter(), position);
    }

    @Override
    public final void onAdClosed() {
        MediaSectionAdapter.openPager(remoteConfigSource.getAdapter(), position);
    }

    @Override
    public final void onAdSkipped() {
        MediaSectionAdapter.openPager(remoteConfigSource.getAdapter(), position);
    }
}
