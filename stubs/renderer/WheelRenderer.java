// STAND-IN: stands in for the colour-picker library's wheel renderer (ColorPickerView, not served).
// Only what the code uses: draws a hue/saturation wheel of dots and tells the colour under a point.
package renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class WheelRenderer {
    public final int type;

    public WheelRenderer(int type) {
        this.type = type;
    }

    /** The colour at (x, y) of a wheel filling a width x height view, or 0 outside it. */
    public int colorAt(float x, float y, int width, int height) {
        float radius = Math.min(width, height) / 2f;
        float dx = x - width / 2f;
        float dy = y - height / 2f;
        double distance = Math.sqrt(dx * dx + dy * dy);
        if (radius <= 0 || distance > radius) {
            return 0;
        }
        float hue = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360);
        return Color.HSVToColor(new float[]{hue, (float) (distance / radius), 1f});
    }

    public void draw(Canvas canvas, int width, int height, int density) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float radius = Math.min(width, height) / 2f;
        float step = radius / Math.max(density, 1);
        for (float y = step / 2; y < height; y += step) {
            for (float x = step / 2; x < width; x += step) {
                int color = colorAt(x, y, width, height);
                if (color != 0) {
                    paint.setColor(color);
                    canvas.drawCircle(x, y, step / 2, paint);
                }
            }
        }
    }
}
