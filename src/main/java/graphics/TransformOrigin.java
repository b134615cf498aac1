/*
 * Supplies a shared packed origin constant. Masking the second float's bits with 0xffffffffL stops
 * sign extension from overwriting the first float in the upper 32 bits.
 */
package graphics;

public final class TransformOrigin {
    public static final TransformOriginCompanion companion = new TransformOriginCompanion();
    // Both coordinates at 0.5, packed into one long
    public static final long centerOrigin = (long) Float.floatToIntBits(0.5F) << 32 | Float.floatToIntBits(0.5F) & 0xffffffffL;

    public static final class TransformOriginCompanion {
    }
}
