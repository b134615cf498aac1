/*
 * Builds a set of packed colors from ARGB values when the class loads, keeping only the one stored
 * in red and dropping the rest. The initializer then checks that a zero color fits the default
 * color space. Each component must lie within the space's minValue to maxValue range. A
 * non-default space must also report three components and a known id. Any failed check throws
 * IllegalArgumentException during class initialization, which surfaces as
 * ExceptionInInitializerError on first use of Colors.
 */
package graphics;

import colorspace.ColorSpaceDefinition;
import colorspace.KnownColorSpaces;
import palette.ColorFactory;

public final class Colors {
    public static final ColorsCompanion companion = new ColorsCompanion();
    public static final long red;

    static {
        ColorFactory.fromArgb(4278190080L);
        ColorFactory.fromArgb(4282664004L);
        ColorFactory.fromArgb(4287137928L);
        ColorFactory.fromArgb(4291611852L);
        ColorFactory.fromArgb(4294967295L);
        red = ColorFactory.fromArgb(4294901760L);
        ColorFactory.fromArgb(4278255360L);
        ColorFactory.fromArgb(4278190335L);
        ColorFactory.fromArgb(4294967040L);
        ColorFactory.fromArgb(4278255615L);
        ColorFactory.fromArgb(4294902015L);
        ColorSpaceDefinition colorSpace = KnownColorSpaces.defaultSpace;
        float minValue = colorSpace.minValue;
        float maxValue = colorSpace.maxValue;
        // Zero passes only when minValue <= 0 <= maxValue: a range of 0 to 1 passes, while 0.1 to
        // 1 throws.
        boolean redInRange = 0.0F <= maxValue && minValue <= 0.0F;
        boolean greenInRange = 0.0F <= maxValue && minValue <= 0.0F;
        boolean blueInRange = 0.0F <= maxValue && minValue <= 0.0F;
        if (!(redInRange && greenInRange && blueInRange)) {
            String message = "red = " + 0.0F + ", green = " + 0.0F + ", blue = " + 0.0F + ", alpha = " + 0.0F
                    + " outside the range for " + colorSpace;
            throw new IllegalArgumentException(message.toString());
        }
        if (!colorSpace.isDefault) {
            // The component count is kept in the upper 32 bits of the model
            if ((int) (colorSpace.model >> 32) != 3) {
                throw new IllegalArgumentException("Color only works with ColorSpaces with 3 components".toString());
            }
            if (colorSpace.id == -1) {
                throw new IllegalArgumentException("Unknown color space, please use a color space in ColorSpaces".toString());
            }
            // Each zero component is converted to half precision and a value is clamped into [0,
            // 1]; none of these results is stored.
            Half.floatToHalf(0.0F);
            Half.floatToHalf(0.0F);
            Half.floatToHalf(0.0F);
            Math.max(0.0F, Math.min(0.0F, 1.0F));
        }
    }

    public static final class ColorsCompanion {
    }
}
