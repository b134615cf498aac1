/*
 * Picks MediaStore content URIs for files, images and videos on the external volume. SDK level 29
 * is the switch between the URI built from the volume name and the legacy EXTERNAL_CONTENT_URI
 * constant. A separate check reports level 30 and above.
 */
package app.draw;

import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

public final class MediaUriHelper {
    public static Uri getFilesUri() {
        // Both branches return the same URI, so the result does not depend on the SDK level.
        if (isScopedStorage()) {
            return MediaStore.Files.getContentUri("external");
        }
        return MediaStore.Files.getContentUri("external");
    }

    public static Uri getImagesUri() {
        if (isScopedStorage()) {
            return MediaStore.Images.Media.getContentUri("external");
        } else {
            return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }
    }

    public static Uri getVideosUri() {
        if (isScopedStorage()) {
            return MediaStore.Video.Media.getContentUri("external");
        } else {
            return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        }
    }

    public static boolean isScopedStorage() {
        return Build.VERSION.SDK_INT >= 29;
    }

    public static boolean isAndroid11OrAbove() {
        return Build.VERSION.SDK_INT >= 30;
    }
}
