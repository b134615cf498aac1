/*
 * Maps a file on a secondary storage volume to a DocumentFile inside a granted document tree.
 * findExternalRoot derives each non-primary volume root from the app's per-volume external files
 * folders and returns the one the path starts with. getDocumentFile strips that root and walks the
 * tree one path segment at a time.
 */
package app.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public final class StoragePathUtils {
    public static String findExternalRoot(Context ctx, String path) {
        // getExternalFilesDirs gives one app folder per volume, with null for a volume that is not
        // available.
        File[] files = ctx.getExternalFilesDirs("external");
        ArrayList<File> candidates = new ArrayList<>();
        for (int i = 0; i < files.length; i++) {
            if (files[i] != null) {
                String file = files[i].getPath();
                // Cutting at '/Android/data/' turns e.g.
                // '/storage/card/Android/data/pkg/files/external' into the volume root
                // '/storage/card'. The primary storage root is left out.
                int len = file.lastIndexOf("/Android/data/");
                if (len > 0) {
                    String absolutePath = file.substring(0, len);
                    if (!absolutePath.equals(Environment.getExternalStorageDirectory().getPath())) {
                        candidates.add(new File(absolutePath));
                    }
                }
            }
        }
        File[] arrayOfFile = new File[candidates.size()];
        candidates.toArray(arrayOfFile);
        // The first root that is a textual prefix of path wins; null means path lies on no
        // secondary volume.
        for (int j = 0; j < arrayOfFile.length; j++) {
            if (path.startsWith(arrayOfFile[j].getPath()))
                return arrayOfFile[j].getPath();
        }
        return null;
    }

    public static DocumentFile getDocumentFile(Context ctx, Uri uri, File file) {
        DocumentFile dXYZFile;
        try {
            dXYZFile = DocumentFile.fromTreeUri(ctx, uri);
        } catch (IllegalArgumentException iae) {
            iae.printStackTrace();
            return null;
        }
        String relativePath = null;
        try {
            // The canonical form resolves links and '..' before matching against volume roots.
            String fullPath = file.getCanonicalPath();
            String basePath = findExternalRoot(ctx, fullPath);
            if (basePath == null) {
                return null;
            }
            // When the file is the volume root itself, the tree's root document is returned.
            if (basePath.equals(fullPath)) {
                return dXYZFile;
            }
            // Skips the root and the '/' after it; e.g. root '/storage/card' and file
            // '/storage/card/DCIM/a.jpg' give 'DCIM/a.jpg'.
            relativePath = fullPath.substring(basePath.length() + 1);

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        String[] paths = relativePath.split("/");
        DocumentFile dXYZFile2 = DocumentFile.fromTreeUri(ctx, uri);
        // Walks from the tree's root document, treating it as the volume root, with one findFile
        // per segment. A missing segment makes the result null.
        for (int i = 0; i < paths.length; i++) {
            if (dXYZFile2 == null) {
                return null;
            }
            dXYZFile2 = dXYZFile2.findFile(paths[i]);
        }
        return dXYZFile2;
    }
}
