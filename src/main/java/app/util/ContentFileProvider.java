/*
 * Gives a Uri for a File: a content Uri from the FileProvider registered under the package name
 * plus '.provider', or a plain file Uri when the Context is null.
 */
package app.util;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public final class ContentFileProvider extends FileProvider {
    public static Uri toContentUri(Context context, File file) {
        if (context == null) {
            return Uri.fromFile(file);
        }
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }
}
