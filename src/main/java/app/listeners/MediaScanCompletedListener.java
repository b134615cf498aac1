/*
 * Scan-completion callback that closes the albums media activity once the static allMediaItems
 * list exists and is empty. A null list leaves the activity open.
 */
package app.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.android.wegallery.AlbumsMediaActivity;

public final class MediaScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {

    public final AlbumsMediaActivity activity;

    public MediaScanCompletedListener(AlbumsMediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        if (AlbumsMediaActivity.allMediaItems != null) {
            if (AlbumsMediaActivity.allMediaItems.isEmpty()) {
                activity.finish();
            }
        }
    }
}
