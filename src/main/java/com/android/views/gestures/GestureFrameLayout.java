package com.android.views.gestures;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * FrameLayout whose single child is zoomed and panned by its GestureController. A single tap
 * reaches the layout's click listener.
 */
public class GestureFrameLayout extends FrameLayout {
    public final GestureController controller;

    public GestureFrameLayout(Context context) {
        this(context, null);
    }

    public GestureFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        controller = new GestureController(this);
    }

    public GestureController getController() {
        return controller;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Two fingers, or a drag while zoomed, belong to the controller rather than the child.
        return event.getPointerCount() > 1 || (controller.isZoomed() && event.getActionMasked() == MotionEvent.ACTION_MOVE);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return controller.onTouch(event);
    }
}
