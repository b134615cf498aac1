/*
 * Builds a phone-style keypad of Buttons in four rows and keeps the typed digits in pin. Presses
 * go through addDigit or deleteDigit, which update the attached dots first and then the listener.
 * The caller sets indicatorDots before setPinLength so the dots get built, and calls resetPin to
 * start over.
 */
package com.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import gallery.album.photos.photogallery.photovault.galleryx.R;
import pinlock.PinLockListener;

/**
 * A 0-9 keypad with a delete key. Each change is reported to the PinLockListener (and shown on the
 * attached IndicatorDots); a PIN of the set length is reported through onComplete.
 */
public class PinLockView extends LinearLayout {
    public IndicatorDots indicatorDots;
    private PinLockListener listener;
    private int pinLength = 4;
    private String pin = "";

    public PinLockView(Context context) {
        this(context, null);
    }

    public PinLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Read row by row into a 4x3 grid: an empty string is a blank slot and null is the delete
        // key.
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", null};
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(context);
            line.setGravity(Gravity.CENTER);
            for (int col = 0; col < 3; col++) {
                final String key = keys[row * 3 + col];
                Button button = new Button(context);
                button.setText(key == null ? context.getString(R.string.pin_delete) : key);
                // The blank slot is INVISIBLE, not GONE, so it keeps its width and 0 stays in the
                // middle column.
                button.setVisibility(key != null && key.isEmpty() ? View.INVISIBLE : View.VISIBLE);
                button.setOnClickListener(v -> {
                    if (key == null) deleteDigit();
                    else addDigit(key);
                });
                // Width 0 with weight 1 splits each row into three equal buttons.
                line.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setPinLockListener(PinLockListener pinLockListener) {
        listener = pinLockListener;
    }

    public void setPinLength(int length) {
        pinLength = length;
        if (indicatorDots != null) indicatorDots.setPinLength(length);
    }

    public void resetPin() {
        pin = "";
        if (indicatorDots != null) indicatorDots.updateDot(0);
    }

    private void addDigit(String digit) {
        // Presses past the set length are ignored, e.g. with length 4 a fifth digit does nothing
        // until a delete or resetPin.
        if (pin.length() >= pinLength) return;
        pin += digit;
        if (indicatorDots != null) indicatorDots.updateDot(pin.length());
        if (listener == null) return;
        // Reaching the length reports the whole pin, e.g. "1234", instead of onPinChange; the pin
        // stays until reset.
        if (pin.length() == pinLength) listener.onComplete(pin);
        else listener.onPinChange(pin.length());
    }

    private void deleteDigit() {
        if (!pin.isEmpty()) {
            pin = pin.substring(0, pin.length() - 1);
            if (indicatorDots != null) indicatorDots.updateDot(pin.length());
        }
        if (listener == null) return;
        // Reported even when delete is pressed on a pin that was already empty.
        if (pin.isEmpty()) listener.onEmpty();
        else listener.onPinChange(pin.length());
    }
}
