// STAND-IN: stands in for the flying-sticker library's StickerView (com.xiaopo.flying.sticker, not served).
// Only the members the code uses: a(sticker, position) add, l(sticker) redraw after an edit, k() remove all,
// Q the sticker being handled, R show its border, S the operation listener (told of a tap on a sticker); stickers are dragged with one finger.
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
    public Sticker Q;
    public boolean R;
    public OnStickerOperationListener S;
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
    public void a(Sticker sticker, int position) {
        sticker.x = (getWidth() - sticker.getWidth()) / 2f;
        sticker.y = (getHeight() - sticker.getHeight()) / 2f;
        stickers.add(sticker);
        Q = sticker;
        invalidate();
    }

    /** Redraws after the sticker's text or paint changed. */
    public boolean l(Sticker sticker) {
        if (sticker instanceof TextSticker) {
            ((TextSticker) sticker).n();
        }
        invalidate();
        return Q != null;
    }

    /** Removes every sticker. */
    public void k() {
        stickers.clear();
        Q = null;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (R && Q != null) {
            android.graphics.Paint border = new android.graphics.Paint();
            border.setStyle(android.graphics.Paint.Style.STROKE);
            border.setColor(0xFFFFFFFF);
            canvas.drawRect(Q.x, Q.y, Q.x + Q.getWidth(), Q.y + Q.getHeight(), border);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Q = null;
                for (int i = stickers.size() - 1; i >= 0 && Q == null; i--) {
                    if (stickers.get(i).contains(event.getX(), event.getY())) Q = stickers.get(i);
                }
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Q != null) {
                    Q.x += event.getX() - lastX;
                    Q.y += event.getY() - lastY;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                int slop = android.view.ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Q != null && S != null && Math.hypot(event.getX() - downX, event.getY() - downY) < slop) {
                    S.onStickerClicked(Q);
                }
                break;
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
