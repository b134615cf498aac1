/*
 * Holds an emitter slot array, a next-index cursor and a collector count.
 */
package flow;

public abstract class AbstractSlotFlow<S extends SlotEmitter<?>> {
    public S[] slots;

    public int nextIndex;

    public int collectorCount;
}
