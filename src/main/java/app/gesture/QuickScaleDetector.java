/*
 * Extends the platform scale detector so that it records the Y of the last two touch events. In
 * quick-scale mode it uses them to keep the scale factor in step with the finger's vertical
 * direction, clamped to the range 0.8 to 1.25.
 */
package app.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public final class QuickScaleDetector extends ScaleGestureDetector {

    public float lastY, prevY;

    public QuickScaleDetector(Context context, OnScaleGestureListener listener) {
        super(context, listener);
        // Feed an initial cancel event through the detector
        long now = System.currentTimeMillis();
        MotionEvent fake = MotionEvent.obtain(
                now, now,
                MotionEvent.ACTION_CANCEL, 0f, 0f, 0);
        onTouchEvent(fake);
        fake.recycle();
    }

    @Override
    public float getScaleFactor() {
        float factor = super.getScaleFactor();
        // Quick mode is taken to be active when the current span equals its Y component, so there
        // is no horizontal spread.
        boolean quickMode = isQuickScaleEnabled() && getCurrentSpan() == getCurrentSpanY();
        if (quickMode) {
            // A factor is kept only when it agrees with the drag direction, which means Y rising
            // with a factor above 1 or Y falling with a factor below 1. For example, 1.4 while Y
            // rises returns 1.25, and 1.1 while Y falls returns 1.
            if (lastY > prevY && factor > 1f || lastY < prevY && factor < 1f) {
                return Math.max(0.8f, Math.min(factor, 1.25f));
            }
            return 1f;
        }
        return factor;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);
        prevY = lastY;
        lastY = event.getY();
        // On ACTION_DOWN prevY is set equal to lastY, so a new gesture starts with no direction
        // and its first factor is 1 in quick mode.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            prevY = event.getY();
        }
        return result;
    }
}
