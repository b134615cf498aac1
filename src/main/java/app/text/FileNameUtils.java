package app.text;

/**
 * Joins two parts of a path or file name, as PathUtils and SortUtils call it.
 */
public final class FileNameUtils {
    public static String concat(String first, String second) {
        return first + second;
    }
}
