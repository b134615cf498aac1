/*
 * Scroll changes pass straight through to scrollListener, while touch events drive start and stop
 * detection. A down cancels any pending stop check and fires startListener; an up or cancel
 * records the scroll position and starts polling with stopCheck. stopCheck reschedules itself
 * until two checks one delay apart see the same scrollX, then fires stopListener once. All three
 * listeners are optional and may be null.
 */
package com.android.bidirectionalseekbar;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView that reports scroll changes, the start of a drag, and the moment the strip
 * comes to rest after the finger is lifted.
 */
@SuppressLint("ViewConstructor")
public final class ObservableScrollView extends HorizontalScrollView {

    public interface OnScrollListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public interface OnScrollStartListener {
        void onScrollStart();
    }

    public interface OnScrollStopListener {
        void onScrollStop();
    }

    /** Checks every 100 ms after the finger is lifted whether the strip has stopped. */
    public static final int STOP_CHECK_DELAY = 100;

    public OnScrollListener scrollListener;
    public OnScrollStartListener startListener;
    public OnScrollStopListener stopListener;
    public int lastScrollX;

    public final Runnable stopCheck = new Runnable() {
        @Override
        public void run() {
            // Equal positions across one delay mean the strip has come to rest; for example 340
            // then 340 reports a stop, while 340 then 372 stores 372 and checks again.
            if (getScrollX() == lastScrollX) {
                if (stopListener != null) stopListener.onScrollStop();
            } else {
                lastScrollX = getScrollX();
                postDelayed(this, STOP_CHECK_DELAY);
            }
        }
    };

    /**
     * The seek bar is used only for its context; it is not kept.
     */
    public ObservableScrollView(BiDirectionalSeekBar seekBar) {
        super(seekBar.getContext());
    }

    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    public void setOnScrollStartListener(OnScrollStartListener listener) {
        startListener = listener;
    }

    public void setOnScrollStopListener(OnScrollStopListener listener) {
        stopListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) scrollListener.onScrollChanged(l, t, oldl, oldt);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Cancelling here keeps a check left from an earlier lift from reporting a stop while
            // the finger is down again.
            removeCallbacks(stopCheck);
            if (startListener != null) startListener.onScrollStart();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            lastScrollX = getScrollX();
            postDelayed(stopCheck, STOP_CHECK_DELAY);
        }
        // The event still goes to HorizontalScrollView, so dragging and flinging work as usual.
        return super.onTouchEvent(ev);
    }
}
