package storage;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the files under a folder for MainActivity's ScanFilesTask.
 */
public final class FileScanner {
    /**
     * Every file under dir, subfolders included; a plain file gives itself and a missing or
     * unreadable folder gives an empty list.
     */
    public static ArrayList<File> collectFiles(File dir) {
        ArrayList<File> files = new ArrayList<>();
        File[] children = dir.listFiles();
        if (children == null) {
            if (dir.isFile()) {
                files.add(dir);
            }
            return files;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                files.addAll(collectFiles(child));
            } else {
                files.add(child);
            }
        }
        return files;
    }
}
