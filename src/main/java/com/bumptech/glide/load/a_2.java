/*
 * Reads an image's type from a rewindable file descriptor. It is the type reader that c_2.e casts
 * to and calls once per parser. Each call rewinds the descriptor, wraps it in a buffered stream
 * backed by the array pool and asks the given parser for the type.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

public final class a_2 implements c_2.b_2 {

    public final ParcelFileDescriptorRewinder a;

    public final ArrayPool b;

    public a_2(ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, ArrayPool bufferPool) {
        this.a = parcelFileDescriptorRewinder;
        this.b = bufferPool;
    }

    public final ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException {
        RecyclableBufferedInputStream inputStream = null;
        try {
            inputStream = new RecyclableBufferedInputStream(new FileInputStream(this.a.rewindAndGet().getFileDescriptor()), this.b);
            return imageHeaderParser.getType(inputStream);
        } finally {
            // Close failures are swallowed, so the rewind below still runs and the parser's result
            // or exception is what reaches the caller.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
            // Rewinding in finally leaves the descriptor at its start, even when parsing throws,
            // so the next parser reads from the beginning.
            this.a.rewindAndGet();
        }
    }
}
