/*
 * Converts between 32-bit floats and half-precision values held in a short, by working on the raw
 * bit patterns. floatToHalf rounds up whenever the highest dropped bit is set. It flushes very
 * small magnitudes to signed zero and overflows to signed infinity. halfToFloat widens exactly and
 * rebuilds subnormals with the shared half constant. Half instances hold no value, and compareTo
 * treats any two as equal.
 */
package graphics;

public final class Half implements Comparable<Half> {
    public static final HalfCompanion companion = new HalfCompanion();
    // 0.5F, used to rebuild subnormal values
    public static final float half;

    public static final class HalfCompanion {
    }

    static {
        floatToHalf(1.0F);
        floatToHalf(-1.0F);
        half = Float.intBitsToFloat(1056964608);
    }

    @Override
    public int compareTo(Half other) {
        return 0;
    }

    public static short floatToHalf(float f) {
        int bits = Float.floatToRawIntBits(f);
        int sign = bits >>> 31;
        int exponent = bits >>> 23 & 0xff;
        int mantissa = bits & 0x7fffff;
        int outExponent = 0;
        int outMantissa;
        int signAndExponent;
        if (exponent == 255) {
            // Infinity or NaN
            if (mantissa != 0) {
                // Every NaN maps to one pattern with mantissa bit 9 set; any NaN payload is
                // dropped.
                outExponent = 512;
            }
            outMantissa = outExponent;
            outExponent = 31;
            signAndExponent = sign << 15 | outExponent << 10;
        } else {
            // Rebias from the float bias 127 to the half bias 15: for example, 1.0F has exponent
            // 127, which gives 15.
            int halfExponent = exponent - 127 + 15;
            // Values too large for half become signed infinity: 65536F has exponent 143, which
            // rebiases to 31.
            if (halfExponent >= 31) {
                outMantissa = 0;
                outExponent = 31;
                signAndExponent = sign << 15 | outExponent << 10;
            } else if (halfExponent <= 0) {
                // Subnormal or zero
                if (halfExponent < -10) {
                    outMantissa = 0;
                } else {
                    // Restores the implicit leading 1 and shifts it onto the half subnormal step,
                    // leaving bit 12 as the rounding bit. For example, 2^-24 has exponent 103, so
                    // halfExponent is -9 and 0x800000 shifted right by 10 gives 0x2000, which
                    // becomes mantissa 1.
                    int shifted = (mantissa | 0x800000) >> 1 - halfExponent;
                    outMantissa = ((shifted & 0x1000) != 0 ? shifted + 8192 : shifted) >> 13;
                }
                signAndExponent = sign << 15 | outExponent << 10;
            } else {
                outMantissa = mantissa >> 13;
                // Bit 12 is the highest of the 13 dropped bits; when it is set the magnitude is
                // rounded up.
                if ((mantissa & 0x1000) != 0) {
                    // Rounding up may carry into the exponent
                    outMantissa = (halfExponent << 10 | outMantissa) + 1;
                    // Here outMantissa already carries the exponent bits, so only the sign is
                    // merged in.
                    signAndExponent = sign << 15;
                } else {
                    outExponent = halfExponent;
                    signAndExponent = sign << 15 | outExponent << 10;
                }
            }
        }
        return (short) (outMantissa | signAndExponent);
    }

    public static final float halfToFloat(short s) {
        int bits = s & 0xffff;
        int sign = 0x8000 & bits;
        int exponent = bits >>> 10 & 0x1f;
        int mantissa = bits & 0x3ff;
        int outExponent = 0;
        int outMantissa;
        if (exponent == 0) {
            if (mantissa != 0) {
                // Subnormal value
                float value = Float.intBitsToFloat(mantissa + 1056964608) - half;
                return sign != 0 ? -value : value;
            }
            outMantissa = 0;
        } else {
            outMantissa = mantissa << 13;
            if (exponent == 31) {
                // For NaN this sets the float's quiet bit; infinity keeps a zero mantissa.
                outMantissa = outMantissa != 0 ? outMantissa | 0x400000 : outMantissa;
                outExponent = 255;
            } else {
                // Rebias from 15 to 127: half 1.0 has exponent 15 and becomes float exponent 127.
                outExponent = exponent - 15 + 127;
            }
        }
        // The sign sits at bit 15 of the half, so shifting it by 16 moves it to bit 31 of the
        // float.
        return Float.intBitsToFloat(outMantissa | (sign << 16 | outExponent << 23));
    }
}
