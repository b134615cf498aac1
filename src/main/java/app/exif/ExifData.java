package app.exif;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

/**
 * The EXIF tags of one image, read by androidx ExifInterface from a stream or a file path.
 */
public class ExifData extends ExifInterface {

    public ExifData(InputStream inputStream) throws IOException {
        super(inputStream);
    }

    public ExifData(String path) throws IOException {
        super(path);
    }

    /** The tag's value as text, or null when the image has no such tag. */
    public String getValue(String tag) {
        return getAttribute(tag);
    }
}
