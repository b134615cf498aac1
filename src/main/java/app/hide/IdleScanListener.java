/*
 * Scan-completion callback whose onScanCompleted does nothing, so the scanned path and Uri are
 * discarded.
 */
package app.hide;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Empty scan callback.
 */
public final class IdleScanListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public final void onScanCompleted(String path, Uri uri) {
    }
}
