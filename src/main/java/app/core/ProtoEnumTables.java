/*
 * Builds two int lookup tables sized by the value count from SelectionModeResolver.valuesFor(6),
 * each mapping an index to itself. The first covers indices 1 and 2, the second 1 to 4. Each write
 * has its own NoSuchFieldError handler, so one failing entry does not stop the rest. Entries never
 * written, such as index 0, stay 0.
 */
package app.core;

public final class ProtoEnumTables {
    public static final int[] primaryOrdinals = new int[values.SelectionModeResolver.valuesFor(6).length];
    public static final int[] secondaryOrdinals;

    static {
        try {
            primaryOrdinals[1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            primaryOrdinals[2] = 2;
        } catch (NoSuchFieldError e) {
        }
        secondaryOrdinals = new int[values.SelectionModeResolver.valuesFor(6).length];
        try {
            secondaryOrdinals[1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            secondaryOrdinals[2] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            secondaryOrdinals[3] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            secondaryOrdinals[4] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
