/*
 * Base slot type; emit takes a value and returns a boolean.
 */
package flow;

public abstract class SlotEmitter<F> {
    public abstract boolean emit(F slot);
}
