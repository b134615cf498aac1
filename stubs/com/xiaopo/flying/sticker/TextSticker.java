// STAND-IN: stands in for the flying-sticker library's TextSticker (com.xiaopo.flying.sticker, not served).
// Only the members the code uses: F the text paint, J the text, I the alignment, n() resize to the text.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class TextSticker extends Sticker {
    public final TextPaint F = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    public String J;
    public Layout.Alignment I = Layout.Alignment.ALIGN_CENTER;
    private StaticLayout layout;

    public TextSticker(Context context) {
        F.setTextSize(48 * context.getResources().getDisplayMetrics().density);
    }

    /** Lays the text out again after its text, paint or alignment changed. */
    public TextSticker n() {
        String text = J == null ? "" : J;
        int width = (int) Math.ceil(StaticLayout.getDesiredWidth(text, F)) + 1;
        layout = new StaticLayout(text, F, width, I, 1f, 0f, false);
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        if (layout == null) n();
        canvas.save();
        canvas.translate(x, y);
        layout.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getWidth() {
        if (layout == null) n();
        return layout.getWidth();
    }

    @Override
    public int getHeight() {
        if (layout == null) n();
        return layout.getHeight();
    }
}
