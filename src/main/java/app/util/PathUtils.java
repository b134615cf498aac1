package app.util;

import app.text.FileNameUtils;

public final class PathUtils {

    /**
     * path moved from under oldRoot to under newRoot: "/x/Old/a.jpg" with "/x/Old" and "/x/New"
     * gives "/x/New/a.jpg". A path that is not oldRoot or inside it gives "".
     */
    public static String rebase(String path, String oldRoot, String newRoot) {
        if (path.equals(oldRoot) || path.startsWith(oldRoot + "/")) {
            return newRoot + path.substring(oldRoot.length());
        }
        return "";
    }

    public static String resolvePath(String pathToResolve, String baseDir) {
        String[] split = pathToResolve.split("/");
        // Only the text after the last "/" is kept, and Java's split drops trailing empty parts.
        // "a/b/c.jpg" keeps "c.jpg", "a/b/" keeps "b", and an input of only slashes such as "/"
        // yields an empty array and throws here.
        String name = split[split.length - 1];
        return FileNameUtils.concat(FileNameUtils.concat(baseDir, "/"), name);
    }
}
