// STAND-IN: stands in for the MagicCamera filter set (white cat, black cat, skin whiten, romance, sakura,
// antique, nostalgia, latte, cool, emerald, evergreen, crayon, sketch; not served). Each look is
// approximated by a colour matrix on GPUImage, named by the filter type's name.
package magicfilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

public class MagicFilter extends GPUImageColorMatrixFilter {

    public MagicFilter(String look) {
        super(1.0f, matrixFor(look));
    }

    /** Per-channel gains (r, g, b) and, for the grey looks, a desaturation. */
    static float[] matrixFor(String look) {
        float r = 1f, g = 1f, b = 1f;
        boolean grey = false;
        switch (look) {
            case "WHITECAT": r = 1.1f; g = 1.1f; b = 1.15f; break;
            case "BLACKCAT": r = 0.85f; g = 0.85f; b = 0.9f; break;
            case "SKINWHITEN": r = 1.15f; g = 1.1f; b = 1.1f; break;
            case "ROMANCE": r = 1.15f; g = 0.95f; b = 1.0f; break;
            case "SAKURA": r = 1.15f; g = 1.0f; b = 1.05f; break;
            case "ANTIQUE": r = 1.1f; g = 1.0f; b = 0.8f; break;
            case "NOSTALGIA": r = 1.05f; g = 1.0f; b = 0.85f; break;
            case "LATTE": r = 1.1f; g = 1.05f; b = 0.9f; break;
            case "COOL": r = 0.9f; g = 1.0f; b = 1.15f; break;
            case "EMERALD": r = 0.9f; g = 1.15f; b = 1.0f; break;
            case "EVERGREEN": r = 0.95f; g = 1.1f; b = 0.95f; break;
            case "CRAYON":
            case "SKETCH": grey = true; break;
            default: break;
        }
        if (grey) {
            return new float[]{
                    0.3f, 0.59f, 0.11f, 0f,
                    0.3f, 0.59f, 0.11f, 0f,
                    0.3f, 0.59f, 0.11f, 0f,
                    0f, 0f, 0f, 1f};
        }
        return new float[]{
                r, 0f, 0f, 0f,
                0f, g, 0f, 0f,
                0f, 0f, b, 0f,
                0f, 0f, 0f, 1f};
    }
}
