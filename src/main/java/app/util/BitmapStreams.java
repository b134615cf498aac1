/*
 * Turns a Bitmap into an in-memory InputStream by compressing it as WEBP at quality 100 into a
 * byte buffer and wrapping the resulting bytes.
 */
package app.util;

import android.graphics.Bitmap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public final class BitmapStreams {

    public static InputStream bitmapToStream(Bitmap bitmap) {
        final ByteArrayOutputStream outputStream;
        outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.WEBP, 100, outputStream);
        return new ByteArrayInputStream(outputStream.toByteArray());
    }
}
