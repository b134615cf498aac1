/*
 * Holds one Source in a final field fixed at construction.
 */
package app.core;

import sources.Source;

public final class SourceHolder {
    public final Source source;

    public SourceHolder(Source source) {
        this.source = source;
    }
}
