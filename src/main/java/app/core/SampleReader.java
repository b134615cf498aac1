/*
 * A track sink that consumes and discards every sample it receives and ignores formats and
 * metadata. Byte data is skipped in place, while input is drained through a 4096-byte scratch
 * buffer.
 */
package app.core;

import java.io.EOFException;

public final class SampleReader implements TrackSink {
    public final byte[] buffer = new byte[4096];

    @Override
    public final void onSampleData(ParsableBytes data, int length) {
        data.skipBytes(length);
    }

    @Override
    public final void onSampleDataPart(ParsableBytes data, int length) {
        data.skipBytes(length);
    }

    @Override
    public final int onSampleInput(InputReader input, int length, boolean allowEndOfInput) {
        return onSampleInputPart(input, length, allowEndOfInput);
    }

    @Override
    public final void onFormat(TrackFormat format) {
    }

    @Override
    public final int onSampleInputPart(InputReader input, int length, boolean allowEndOfInput) {
        try {
            int min = Math.min(4096, length);
            int read = input.read(this.buffer, 0, min);
            if (read != -1) {
                return read;
            }
            if (allowEndOfInput) {
                return -1;
            }
            throw new EOFException();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void onSampleMetadata(long timeUs, int flags, int size, int offset, SampleCryptoData cryptoData) {
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
