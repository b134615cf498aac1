// STAND-IN: stands in for the flying-sticker library's Sticker (com.xiaopo.flying.sticker, not served).
// Only what the code uses: a sticker drawn onto a StickerView at its own offset.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;

public abstract class Sticker {
    public float x, y;

    public abstract void draw(Canvas canvas);

    public abstract int getWidth();

    public abstract int getHeight();

    public boolean contains(float px, float py) {
        return px >= x && py >= y && px <= x + getWidth() && py <= y + getHeight();
    }
}
