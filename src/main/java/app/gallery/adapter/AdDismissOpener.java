/*
 * Ad callback that opens the media pager at one stored grid position however the ad ends. Each of
 * the three callbacks gets the adapter that owns the stored PickResultHelper and passes it, with
 * the position, to MediaSectionAdapter.openPager.
 */
package app.gallery.adapter;

import com.android.helpers.ad.AdManager;

public final class AdDismissOpener implements AdManager.AdCallback {

    public final MediaSectionAdapter.PickResultHelper remoteConfigSource;
    public final int position;

    public AdDismissOpener(MediaSectionAdapter.PickResultHelper remoteConfigSource, int position) {
        this.remoteConfigSource = remoteConfigSource;
        this.position = position;
    }

    @Override
    public final void onAdResult(boolean result) {
        // The result flag is not read, so a false result opens the pager just as a true one does.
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
