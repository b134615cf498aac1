/*
 * Scan-completion callback that ignores the result, passed to MediaScannerConnection after
 * target-directory scans.
 */
package app.hide;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class NoOpScanListenerA2 implements MediaScannerConnection.OnScanCompletedListener {
    public final void onScanCompleted(String str, Uri uri) {
    }
}
