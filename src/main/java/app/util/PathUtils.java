package app.util;

import app.text.FileNameUtils;

public final class PathUtils {

    public static String resolvePath(String pathToResolve, String baseDir) {
        String[] split = pathToResolve.split("/");
        // Only the text after the last "/" is kept, and Java's split drops trailing empty parts.
        // "a/b/c.jpg" keeps "c.jpg", "a/b/" keeps "b", and an input of only slashes such as "/"
        // yields an empty array and throws here.
        String name = split[split.length - 1];
        return FileNameUtils.concat(FileNameUtils.concat(baseDir, "/"), name);
    }
}
