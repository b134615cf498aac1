package com.android.views.gestures;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * Sizes a GestureController lays an image out with: the image's own size, the view's content size
 * (the area the image may take) and the gravity that places the image in it.
 */
public final class LayoutInfo {
    public float imageWidth;
    public float imageHeight;
    public int viewWidth;
    public int viewHeight;
    public int gravity = Gravity.CENTER;
    /** Old-to-new image size ratio while an image is swapped, 0 otherwise; see ControllerListener. */
    public float tempScale;

    /** Reads android:gravity from the view's attributes; the image is centred when it is not set. */
    public void load(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.gravity});
        gravity = array.getInt(0, gravity);
        array.recycle();
    }

    public int getAreaWidth() {
        return viewWidth;
    }

    public int getAreaHeight() {
        return viewHeight;
    }
}
