/*
 * Helpers that copy a bitmap or shrink one to fit a 1000 by 1000 box.
 */
package app.draw;

import android.graphics.Bitmap;

public final class BitmapUtils {

    public static Bitmap copyBitmap(Bitmap bitmap) {
        try {
            // Returns null for a null or recycled bitmap, or if copy throws.
            if (bitmap != null && !bitmap.isRecycled()) {
                return bitmap.copy(bitmap.getConfig(), bitmap.isMutable());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Bitmap scaleDownBitmap(Bitmap bitmap) {
        int i = 1000;
        int i2 = 1000;
        // One scale factor for both sides keeps the aspect ratio: 4000x3000 gives min(0.25, 0.33)
        // = 0.25, so 1000x750.
        float min = Math.min(((float) i) / ((float) bitmap.getWidth()), ((float) i2) / ((float) bitmap.getHeight()));
        int round = Math.round(((float) bitmap.getWidth()) * min);
        int round2 = Math.round(min * ((float) bitmap.getHeight()));
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Clamping stops enlargement: 500x400 scales by 2 to 1000x800, then is clamped back to
        // 500x400.
        if (width <= round) {
            round = width;
        }
        if (height <= round2) {
            round2 = height;
        }
        return Bitmap.createScaledBitmap(bitmap, round, round2, true);
    }
}
