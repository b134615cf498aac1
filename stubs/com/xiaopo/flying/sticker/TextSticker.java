// STAND-IN: stands in for the flying-sticker library's TextSticker (com.xiaopo.flying.sticker, not served).
// Only the members the code uses: textPaint, text, alignment and resizeText (lays the text out again).
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class TextSticker extends Sticker {
    public final TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    public String text;
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private StaticLayout layout;

    public TextSticker(Context context) {
        textPaint.setTextSize(48 * context.getResources().getDisplayMetrics().density);
    }

    /** Lays the text out again after its text, paint or alignment changed. */
    public TextSticker resizeText() {
        String shown = text == null ? "" : text;
        int width = (int) Math.ceil(StaticLayout.getDesiredWidth(shown, textPaint)) + 1;
        layout = new StaticLayout(shown, textPaint, width, alignment, 1f, 0f, false);
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        if (layout == null) resizeText();
        canvas.save();
        canvas.translate(x, y);
        layout.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getWidth() {
        if (layout == null) resizeText();
        return layout.getWidth();
    }

    @Override
    public int getHeight() {
        if (layout == null) resizeText();
        return layout.getHeight();
    }
}
