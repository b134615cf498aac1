package app.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import app.exif.ExifData;

/**
 * Reads EXIF tags and rotates bitmaps for display.
 */
public final class ExifTags {

    /** The tag's value: an Integer when the text is a whole number, else the text; null if absent. */
    public static Object getTagValue(ExifData exif, String tag) {
        String value = exif.getAttribute(tag);
        if (value == null) {
            return null;
        }
        try {
            return Integer.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return value;
        }
    }

    public static String getAttribute(ExifData exif, String tag) {
        return exif.getAttribute(tag);
    }

    /**
     * The bitmap turned by the given degrees and scaled down to fit width x height (no scaling
     * when the size is not known yet); null when it can't be made.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees, int width, int height) {
        try {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            boolean sideways = Math.abs(degrees) % 180 == 90;
            float rotatedWidth = sideways ? bitmap.getHeight() : bitmap.getWidth();
            float rotatedHeight = sideways ? bitmap.getWidth() : bitmap.getHeight();
            if (width > 0 && height > 0) {
                float scale = Math.min(1f, Math.min(width / rotatedWidth, height / rotatedHeight));
                matrix.postScale(scale, scale);
            }
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }
}
