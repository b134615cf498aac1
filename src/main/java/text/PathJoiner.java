package text;

/**
 * Appends two parts to a builder and returns the whole text, as StoragePaths and SortUtils call it.
 */
public final class PathJoiner {
    public static String join(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
