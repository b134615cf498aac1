/*
 * Draws the PIN dots: setPinLength rebuilds one plain child view per digit, and updateDot repaints
 * them so the first ones show the filled colour and the rest the empty one.
 */
package com.android.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots, one per PIN digit, that fill as digits are entered (driven by PinLockView).
 */
public class IndicatorDots extends LinearLayout {
    private static final int FILLED = Color.parseColor("#3D5AFE");
    private static final int EMPTY = Color.parseColor("#BDBDBD");

    public IndicatorDots(Context context) {
        this(context, null);
    }

    public IndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setPinLength(int pinLength) {
        removeAllViews();
        // Dot size is 14dp in pixels, e.g. 28 px at density 2, with half that as margin on each
        // side, so neighbouring dots sit one dot width apart.
        int size = (int) (14 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pinLength; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
        updateDot(0);
    }

    /** Fills the first {@code length} dots. */
    public void updateDot(int length) {
        for (int i = 0; i < getChildCount(); i++) {
            // A new oval drawable is made per dot on each call; a length above the dot count fills
            // all dots, and zero or less fills none.
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i < length ? FILLED : EMPTY);
            getChildAt(i).setBackground(shape);
            getChildAt(i).setActivated(i < length);
        }
    }
}
