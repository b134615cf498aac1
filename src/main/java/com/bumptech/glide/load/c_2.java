/*
 * Tries a list of image header parsers in list order and returns the first definite answer: an
 * orientation other than -1, or a type other than UNKNOWN. The stream variants a and c mark the
 * stream once and reset it after every parser. The buffer variant d passes its ByteBuffer straight
 * through. The reader variants b and e hand each attempt to a file-descriptor reader that does its
 * own rewinding. The stream and buffer variants return -1 or UNKNOWN for a null input, and every
 * variant returns that result when the list is empty or no parser answers.
 */
package com.bumptech.glide.load;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

public final class c_2 {

    /**
     * Implemented by this package's class b_2; method b casts its argument to that class, so any
     * other implementation fails there with ClassCastException.
     */
    public interface a_2 {
    }

    /**
     * Implemented by this package's class a_2; method e casts its argument to that class, so any
     * other implementation fails there with ClassCastException.
     */
    public interface b_2 {
    }

    public static int a(List<ImageHeaderParser> list, InputStream inputStream, ArrayPool bufferPool) throws IOException {
        int orientation = -1;
        if (inputStream == null) {
            return -1;
        }
        // Streams without mark support are wrapped in a pooled buffered stream, so the mark and
        // reset calls below work.
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, bufferPool);
        }
        // Up to 5 MB may be read before resetting
        inputStream.mark(5242880);
        int size = list.size();
        for (int index = 0; index < size; index++) {
            ImageHeaderParser imageHeaderParser = list.get(index);
            int parsed;
            try {
                parsed = imageHeaderParser.getOrientation(inputStream, bufferPool);
            } finally {
                // Reset runs in finally, so a throwing parser still leaves the stream at the mark;
                // its exception then propagates out of the loop.
                inputStream.reset();
            }
            // For example, parsers returning -1 and then 6 give 6, and any later parsers are never
            // asked.
            if (parsed != -1) {
                orientation = parsed;
                break;
            }
        }
        return orientation;
    }

    /**
     * An empty list returns -1 without ever calling the reader.
     */
    public static int b(List<ImageHeaderParser> list, a_2 orientationReader) throws IOException {
        int size = list.size();
        for (int index = 0; index < size; index++) {
            ImageHeaderParser imageHeaderParser = list.get(index);
            int orientation = ((com.bumptech.glide.load.b_2) orientationReader).a(imageHeaderParser);
            if (orientation != -1) {
                return orientation;
            }
        }
        return -1;
    }

    public static ImageHeaderParser.ImageType c(List<ImageHeaderParser> list, InputStream inputStream, ArrayPool bufferPool)
            throws IOException {
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, bufferPool);
        }
        // Up to 5 MB may be read before resetting
        inputStream.mark(5242880);
        int size = list.size();
        for (int index = 0; index < size; index++) {
            ImageHeaderParser imageHeaderParser = list.get(index);
            ImageHeaderParser.ImageType imageType;
            try {
                imageType = imageHeaderParser.getType(inputStream);
            } finally {
                // Each parser sees the stream from the marked start, however far the previous one
                // read within the mark limit.
                inputStream.reset();
            }
            if (imageType != ImageHeaderParser.ImageType.UNKNOWN) {
                return imageType;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    public static ImageHeaderParser.ImageType d(List<ImageHeaderParser> list, ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        int size = list.size();
        // No position reset happens between parsers, so any change one parser makes to the
        // buffer's position is seen by the next.
        for (int index = 0; index < size; index++) {
            ImageHeaderParser.ImageType imageType = list.get(index).getType(byteBuffer);
            if (imageType != ImageHeaderParser.ImageType.UNKNOWN) {
                return imageType;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    public static ImageHeaderParser.ImageType e(List<ImageHeaderParser> list, b_2 typeReader) throws IOException {
        int size = list.size();
        for (int index = 0; index < size; index++) {
            ImageHeaderParser imageHeaderParser = list.get(index);
            ImageHeaderParser.ImageType imageType = ((com.bumptech.glide.load.a_2) typeReader).a(imageHeaderParser);
            if (imageType != ImageHeaderParser.ImageType.UNKNOWN) {
                return imageType;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
