// STAND-IN: stands in for the IndicatorSeekBar library (com.warkiz.widget, not served).
// Only the members the code uses: min/max/progress (a start value from the layout) and one seek listener told each change.
package com.android.views.seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import e6.ProgressEvent;
import e6.ProgressListener;

public class IndicatorSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {
    private int minValue;
    private int maxValue;
    private ProgressListener listener;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The library's default range is 0..100.
        setMin(0);
        setMax(100);
        // The layout's start value (android:progress), read once the range is set.
        if (attrs != null) setProgress(attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "progress", 0));
        super.setOnSeekBarChangeListener(this);
    }

    public void setOnSeekChangeListener(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public synchronized void setMin(int min) {
        minValue = min;
        super.setMax(maxValue - minValue);
    }

    public synchronized void setMax(float max) {
        setMax((int) max);
    }

    @Override
    public synchronized void setMax(int max) {
        maxValue = max;
        super.setMax(maxValue - minValue);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress - minValue);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (listener != null) {
            float percent = super.getMax() == 0 ? 0 : progress * 100f / super.getMax();
            listener.onProgressChanged(new ProgressEvent(progress + minValue, percent, fromUser));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (listener != null) listener.onStart();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (listener != null) listener.onStop();
    }
}
