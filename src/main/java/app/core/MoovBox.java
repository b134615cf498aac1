/*
 * Handles a "moov" container box lazily: it records where the content starts and ends in the
 * source and skips past it without reading. The source, the bounds and the parser are kept for
 * later use.
 */
package app.core;

import java.nio.ByteBuffer;

public final class MoovBox extends ContainerBox implements Mp4Box {

    public final String type;

    public MoovBox() {
        type = "moov";
    }

    @Override
    public final String getType() {
        return type;
    }

    @Override
    public final void finish() {
    }

    @Override
    public final void parse(ByteSource source, ByteBuffer header, long contentSize, BoxParser boxParser) {
        source.position();
        header.remaining();
        header.remaining();
        this.source = source;
        this.contentStart = source.position();
        // Seeking past contentSize bytes leaves the source at the next box; for example, a start
        // of 100 with a size of 40 gives a contentEnd of 140.
        source.seek(source.position() + contentSize);
        this.contentEnd = source.position();
        this.parser = boxParser;
    }
}
