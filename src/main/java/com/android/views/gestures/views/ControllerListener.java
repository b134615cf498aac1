package com.android.views.gestures.views;

import android.graphics.Matrix;
import android.graphics.Rect;

import com.android.views.gestures.GestureController;
import com.android.views.gestures.LayoutInfo;

import app.view.transform.GravityUtil;

/**
 * Places a GestureImageView's image each time its controller lays it out again: scaled to fit the
 * view and placed by the layout gravity, through the view's image matrix.
 */
public final class ControllerListener implements GestureController.OnStateChangeListener {
    public final GestureImageView view;
    public final Rect placed = new Rect();
    /** Scale the image was last drawn at; 0 before the first layout. */
    public float lastScale;

    public ControllerListener(GestureImageView view) {
        this.view = view;
    }

    @Override
    public void onStateChanged(GestureController controller) {
        LayoutInfo info = controller.layoutInfo;
        Matrix matrix = view.matrix;
        matrix.reset();
        if (info.imageWidth > 0 && info.imageHeight > 0 && info.viewWidth > 0 && info.viewHeight > 0) {
            float fit = Math.min(info.viewWidth / info.imageWidth, info.viewHeight / info.imageHeight);
            // While an image is swapped, tempScale keeps the old image's drawn size, but never
            // below the fit nor above the controller's largest zoom of it.
            float scale = info.tempScale > 0 && lastScale > 0
                    ? Math.max(fit, Math.min(lastScale * info.tempScale, fit * GestureController.MAX_ZOOM)) : fit;
            matrix.postScale(scale, scale);
            GravityUtil.applyGravity(matrix, info, placed);
            matrix.postTranslate(placed.left, placed.top);
            lastScale = scale;
        }
        view.setImageMatrix(matrix);
    }
}
