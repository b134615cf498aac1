/*
 * Pairs a fixed original object with a mutable cached slot that starts as null.
 */
package app.core;

public final class Holder {
    public Object cached;
    public final Object original;

    public Holder(Object obj) {
        this.original = obj;
    }
}
