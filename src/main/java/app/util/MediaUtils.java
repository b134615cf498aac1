/*
 * Static helpers used around saving and indexing media files; they share no state, so each can be
 * called on its own. File checks go straight to the file system, and a missing file reads as empty
 * or free. The API level decides both the storage root and which permissions count as read access.
 * Scanning runs asynchronously, so scanFileAndNotify's callback reports on the file only after the
 * scanner finishes.
 */
package app.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import app.gallery.model.MediaItem;

import java.io.File;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.List;
import java.util.Objects;

public final class MediaUtils {
    public static String getMimeType(String url) {
        // type stays "" only when the extension is null. Otherwise it is the MimeTypeMap result,
        // which is null for an extension with no known mapping.
        String type = "";
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }

    /**
     * Copies the whole of in to out, calling transferTo until every byte is across, since one call
     * may copy less. Throws when the source ends early.
     */
    public static void copyFully(FileChannel in, FileChannel out) throws IOException {
        // Example: for size 10, a first transfer of 6 leaves position 6, and a second of 4 reaches
        // 10 and ends the loop. A transfer of 0 also ends the loop, and the check below then
        // throws. An empty source copies nothing and raises no error.
        long size = in.size();
        long position = 0;
        long n;
        while (position < size && (n = in.transferTo(position, size - position, out)) > 0) {
            position += n;
        }
        if (position < size) {
            throw new IOException("Incomplete copy");
        }
    }

    /** The index of the last item whose file has bytes, or -1 when none has; null items are skipped. */
    public static int lastNonEmptyIndex(List<MediaItem> items) {
        // Walks from the end so the first hit is the last. File.length is 0 for a missing file, so
        // missing files count as empty. An empty list returns -1.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i) != null && new File(items.get(i).dataPath).length() > 0) {
                return i;
            }
        }
        return -1;
    }

    /** The file of that name in dir, or "n_" + name for the first n from 1 that is not taken. */
    public static File freeFile(File dir, String name) {
        File file = new File(dir, name);
        // Example: if a.jpg and 1_a.jpg both exist, the loop next tries 2_a.jpg and returns it.
        // The file is not created here.
        for (int n = 1; file.exists(); n++) {
            file = new File(dir, n + "_" + name);
        }
        return file;
    }

    public static String getPrimaryStoragePath() {
        File file = null;
        // Above API 29 the public Pictures folder is used; at 29 and below it is the root of
        // primary external storage.
        if (Build.VERSION.SDK_INT > 29) {
            file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        } else {
            file = Environment.getExternalStorageDirectory();
        }
        return file.getPath();
    }

    public static boolean hasStoragePermission(Context context) {
        // From API 33 both image and video read permissions must be granted, and either one
        // missing gives false. Below that, only READ_EXTERNAL_STORAGE is checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if ((androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES)
                    != PackageManager.PERMISSION_GRANTED) || (androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_VIDEO)
                    != PackageManager.PERMISSION_GRANTED)) {
                return false;
            }
            return true;
        }
        if(androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    public static void scanFile(Context ctx, File file) {
        // Notify MediaStore about file
        String absolutePath = file.getAbsolutePath();
        // A null MIME-type array leaves type detection to the scanner. The scan runs
        // asynchronously and this call returns at once.
        MediaScannerConnection.scanFile(ctx, new String[]{
                        absolutePath},
                null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(final String path, final Uri uri) {
                        Objects.toString(uri);
                    }
                });
    }

    public static void scanFileAndNotify(Context ctx, final File srcFile, final ScanCallback callback) {
        // Notify MediaStore about file
        Objects.toString(srcFile);
        String absolutePath = srcFile.getAbsolutePath();
        MediaScannerConnection.scanFile(ctx, new String[]{
                        absolutePath},
                null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(final String path, final Uri uri) {
                        Objects.toString(uri);
                        if (callback != null) {
                            // The flag is whether srcFile exists when the scan finishes, not
                            // whether the scanner indexed it. With a null callback nothing is
                            // reported.
                            callback.onScanComplete(srcFile.exists());
                        }
                    }
                });
    }
    public interface ScanCallback {
        void onScanComplete(boolean wasFileCreationSuccessful);
    }
}
