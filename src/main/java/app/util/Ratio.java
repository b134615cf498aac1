/*
 * Holds an integer fraction and reads one from text of the form 'a/b'.
 */
package app.util;

public final class Ratio {
    public int denominator;
    public int numerator;

    public Ratio(int numerator, int denominator) {
        this.numerator = numerator;
        this.denominator = denominator;

    }

    /**
     * '16/9' splits into '16' and '9', giving numerator 16 and denominator 9. A non-integer part
     * makes Integer.valueOf throw, which is logged and yields null. Parts after the second are
     * ignored.
     */
    public static Ratio parse(String ratio) {
        String[] ratioVals = ratio.split("/");
        Ratio result = null;
        try {
            int numerator = Integer.valueOf(ratioVals[0]);
            int denominator = Integer.valueOf(ratioVals[1]);
            result = new Ratio(numerator, denominator);
        } catch(NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }
}
