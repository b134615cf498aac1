package app.util;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

/**
 * File-type checks by path, extension and MIME type. The media types follow the app's media_type
 * codes: 1 image, 2 GIF, 3 video, 4 RAW image.
 */
public final class FileTypes {
    public static final String[] IMAGE_EXTENSIONS = {".jpg", ".jpeg", ".png", ".webp", ".bmp", ".heic", ".heif"};
    public static final String[] IMAGE_MIMES = {"image/jpeg", "image/png", "image/webp", "image/bmp", "image/heic", "image/heif"};
    public static final String[] VIDEO_EXTENSIONS = {".mp4", ".mkv", ".3gp", ".webm", ".avi", ".mov", ".m4v", ".ts"};
    public static final String[] VIDEO_MIMES = {"video/mp4", "video/x-matroska", "video/3gpp", "video/webm", "video/avi", "video/quicktime", "video/x-m4v", "video/mp2t"};
    public static final String[] GIF_EXTENSIONS = {".gif"};
    public static final String[] GIF_MIMES = {"image/gif"};
    public static final String[] RAW_EXTENSIONS = {".dng", ".cr2", ".nef", ".arw", ".orf", ".rw2"};
    public static final String[] RAW_MIMES = {"image/x-adobe-dng", "image/x-canon-cr2", "image/x-nikon-nef", "image/x-sony-arw", "image/x-olympus-orf", "image/x-panasonic-rw2"};

    /** True when the text (a path or a MIME type) ends with one of the entries, ignoring case. */
    public static boolean matches(String text, String[] entries) {
        if (text == null) {
            return false;
        }
        String lower = text.toLowerCase();
        for (String entry : entries) {
            if (lower.endsWith(entry)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isImage(String path) {
        return matches(path, IMAGE_EXTENSIONS);
    }

    public static boolean isVideo(String path) {
        return matches(path, VIDEO_EXTENSIONS);
    }

    public static boolean isGif(String path) {
        return matches(path, GIF_EXTENSIONS);
    }

    public static boolean isRaw(String path) {
        return matches(path, RAW_EXTENSIONS);
    }

    public static boolean isImageMime(String mimeType) {
        return mimeType != null && mimeType.startsWith("image/");
    }

    /** The resolver's type for the uri, else the type of its file extension, else null. */
    public static String getMimeType(Context context, Uri uri) {
        String type = context.getContentResolver().getType(uri);
        if (type == null) {
            String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        }
        return type;
    }
}
