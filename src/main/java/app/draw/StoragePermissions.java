package app.draw;

import android.Manifest;
import android.os.Build;

/**
 * The storage permissions to ask for on this SDK level: the per-media read permissions from API
 * 33, read only from API 30, read and write below.
 */
public final class StoragePermissions {

    public static String[] getPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    public static String[] getRequiredPermissions() {
        return getPermissions();
    }

    public static String[] getStoragePermissions() {
        return getPermissions();
    }
}
