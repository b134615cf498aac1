package com.android.bidirectionalseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

/**
 * Seek bar whose values run from a negative minimum through 0 to a positive maximum, one tick
 * per value, on a strip scrolled under a fixed centre thumb (see SeekBarLayout).
 */
public class BiDirectionalSeekBar extends FrameLayout {

    public interface OnSeekBarChangeListener {
        default void onProgressChanged(BiDirectionalSeekBar seekBar, int value, boolean fromUser) {
        }
    }

    /** 1 draws the plain strip; any other style also clears rounded corners around the thumb. */
    public int barStyle = 1;
    public int minValue = -45;
    public int maxValue = 45;
    public int value;
    public final int tickWidth;
    public OnSeekBarChangeListener listener;
    public final SeekBarLayout layout;

    public BiDirectionalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        tickWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, context.getResources().getDisplayMetrics());
        layout = new SeekBarLayout(this, context);
        addView(layout);
    }

    public int getMinValue() {
        return minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    /** Scroll offset that puts the current value's tick under the thumb. */
    public int getScrollPosition() {
        return (value - minValue) * tickWidth;
    }

    /** Sets the value, scrolls the strip to it when asked, and tells the listener. */
    public void setValue(int value, boolean scroll, boolean fromUser) {
        this.value = value;
        if (scroll) {
            layout.scrollToPosition(true);
        }
        if (listener != null) {
            listener.onProgressChanged(this, value, fromUser);
        }
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layout.center = w / 2;
        layout.barWidth = w / 4;
        // Half a view of padding on each side lets the first and the last tick reach the centre.
        int side = w / 2 - tickWidth / 2;
        layout.getStickContainer().setPadding(side, 0, side, 0);
        post(new Runnable() {
            @Override
            public void run() {
                layout.scrollToPosition(false);
            }
        });
    }
}
