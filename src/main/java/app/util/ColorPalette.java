/*
 * Keeps shared static lists for color and font pickers. getPalette fills the 33-slot presetColors
 * array with fixed strings of '#' plus six hex digits and returns that same array. All callers
 * therefore share one array, and every call rewrites all 33 entries, undoing any edits a caller
 * made.
 */
package app.util;

import java.util.ArrayList;

public final class ColorPalette {
    /**
     * Starts empty and nothing here adds to it, so its contents come only from callers.
     */
    public static ArrayList<String> customColors = new ArrayList<>();
    /**
     * Sized for exactly the 33 entries getPalette writes, indices 0 to 32. Adding a preset means
     * raising this size too, or the extra write throws ArrayIndexOutOfBoundsException.
     */
    public static String[] presetColors = new String[33];
    public static String[] fontNames = new String[14];
    public static String[] getPalette() {
        presetColors[0] = "#000000";
        presetColors[1] = "#ffffff";
        presetColors[2] = "#EF4924";
        presetColors[3] = "#EE2F44";
        presetColors[4] = "#EC468B";
        presetColors[5] = "#27BEB6";
        presetColors[6] = "#67BF6B";
        presetColors[7] = "#A1CD49";
        presetColors[8] = "#518BC9";
        presetColors[9] = "#F263CC";
        presetColors[10] = "#049DBF";
        presetColors[11] = "#05F2DB";
        presetColors[12] = "#05C7F2";
        presetColors[13] = "#FF0076";
        presetColors[14] = "#FFCC0D";
        presetColors[15] = "#FF7326";
        presetColors[16] = "#FF194D";
        presetColors[17] = "#BF2669";
        presetColors[18] = "#702A8C";
        presetColors[19] = "#E67E25";
        presetColors[20] = "#E74C3B";
        presetColors[21] = "#23B99A";
        presetColors[22] = "#F5EFE0";
        presetColors[23] = "#DE264C";
        presetColors[24] = "#00B8A3";
        presetColors[25] = "#FF9607";
        presetColors[26] = "#263248";
        presetColors[27] = "#63A69F";
        presetColors[28] = "#F2E1AC";
        presetColors[29] = "#F2594B";
        presetColors[30] = "#CD2C24";
        presetColors[31] = "#FF5050";
        presetColors[32] = "#FF9840";
        return presetColors;
    }
}
