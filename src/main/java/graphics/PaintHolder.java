package graphics;

import android.graphics.Paint;

/**
 * Each holder owns its own Paint, so changing one holder's paint leaves the others unchanged.
 */
public final class PaintHolder {
    // Anti-alias, filter-bitmap and dither flags
    public Paint paint = new Paint(7);
}
