// STAND-IN: stands in for the flying-sticker library's StickerView (com.xiaopo.flying.sticker, not served).
// Only the members the code uses: addSticker, replace (redraw after an edit), removeAllStickers, handlingSticker,
// showBorder and onStickerOperationListener (told of a tap on a sticker); stickers are dragged with one finger.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends FrameLayout {
    public final List<Sticker> stickers = new ArrayList<>();
    public Sticker handlingSticker;
    public boolean showBorder;
    public OnStickerOperationListener onStickerOperationListener;
    private float lastX, lastY, downX, downY;

    public interface OnStickerOperationListener {
        /** A tap (not a drag) landed on the sticker. */
        void onStickerClicked(Sticker sticker);
    }

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /** Adds the sticker centred in the view; position is where the library would place it. */
    public void addSticker(Sticker sticker, int position) {
        sticker.x = (getWidth() - sticker.getWidth()) / 2f;
        sticker.y = (getHeight() - sticker.getHeight()) / 2f;
        stickers.add(sticker);
        handlingSticker = sticker;
        invalidate();
    }

    /** Redraws after the sticker's text or paint changed. */
    public boolean replace(Sticker sticker) {
        if (sticker instanceof TextSticker) {
            ((TextSticker) sticker).resizeText();
        }
        invalidate();
        return handlingSticker != null;
    }

    /** Removes every sticker. */
    public void removeAllStickers() {
        stickers.clear();
        handlingSticker = null;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (showBorder && handlingSticker != null) {
            android.graphics.Paint border = new android.graphics.Paint();
            border.setStyle(android.graphics.Paint.Style.STROKE);
            border.setColor(0xFFFFFFFF);
            canvas.drawRect(handlingSticker.x, handlingSticker.y, handlingSticker.x + handlingSticker.getWidth(), handlingSticker.y + handlingSticker.getHeight(), border);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handlingSticker = null;
                for (int i = stickers.size() - 1; i >= 0 && handlingSticker == null; i--) {
                    if (stickers.get(i).contains(event.getX(), event.getY())) handlingSticker = stickers.get(i);
                }
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (handlingSticker != null) {
                    handlingSticker.x += event.getX() - lastX;
                    handlingSticker.y += event.getY() - lastY;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                int slop = android.view.ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (handlingSticker != null && onStickerOperationListener != null && Math.hypot(event.getX() - downX, event.getY() - downY) < slop) {
                    onStickerOperationListener.onStickerClicked(handlingSticker);
                }
                break;
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
