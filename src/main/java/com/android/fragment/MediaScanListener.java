/*
 * Receives media scanner completion callbacks and does nothing with the path or URI it is given.
 */
package com.android.fragment;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public final void onScanCompleted(String path, Uri uri) {
    }
}
