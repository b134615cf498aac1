/*
 * Builds storage locations under the pictures directory, which is the public Pictures folder on
 * API 30 and up and the external storage root below that. Only getRestoreDir creates folders; the
 * hidden-path methods just build File objects.
 */
package app.draw;

import android.os.Build;
import android.os.Environment;

import java.io.File;

import text.PathJoiner;

public final class StoragePaths {

    /**
     * Computed once when the class loads, from the pictures directory at that moment.
     */
    public static final String hiddenDirPath = PathJoiner.join(new StringBuilder().append(getPicturesDir()).append(File.separator).append(".gVault_Dont_Delete_Me").append(File.separator).append("files").append(File.separator).append("h").append(File.separator).append("i").append(File.separator).append("d").append(File.separator).append("e"), File.separator, "0");

    public static File getRestoreDir() {
        File rootFolder = new File(getPicturesDir(), "SGallery");

        // The results of mkdir and mkdirs are ignored, so the returned folder may not exist if
        // creating it fails.
        if (!rootFolder.exists()) {
            rootFolder.mkdir();
        }
        File resoreFile = new File(rootFolder, "Restore");
        if (!resoreFile.exists()) {
            resoreFile.mkdirs();
        }
        return resoreFile;
    }

    public static File getHiddenDir() {
        File file = new File(hiddenDirPath);
        file.toString();
        return file;
    }


    public static File getHiddenFile(String str) {
        File file = new File(getHiddenDir(), str);
        file.toString();
        return file;
    }

    public static File getPicturesDir() {
        if (Build.VERSION.SDK_INT >= 30) {
            return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        }
        return Environment.getExternalStorageDirectory();
    }
}
