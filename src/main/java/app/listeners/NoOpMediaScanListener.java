/*
 * Scan-completion callback that ignores the path and URI it receives.
 */
package app.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class NoOpMediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public final void onScanCompleted(String path, Uri uri) {
    }
}
