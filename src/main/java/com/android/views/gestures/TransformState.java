package com.android.views.gestures;

import android.graphics.Matrix;

/**
 * Position, zoom and rotation of an image, kept as a matrix; x, y, zoom and rotation are read back
 * from it after each change.
 */
public final class TransformState {
    public static final float EPSILON = 0.001f;

    public final Matrix matrix = new Matrix();
    public final float[] values = new float[9];
    public float x;
    public float y;
    public float zoom = 1f;
    public float rotation;

    /** Equal within EPSILON, so rounding noise does not count as a change. */
    public static boolean areEqual(float a, float b) {
        return a >= b - EPSILON && a <= b + EPSILON;
    }

    public void set(TransformState other) {
        matrix.set(other.matrix);
        update();
    }

    public void translateBy(float dx, float dy) {
        matrix.postTranslate(dx, dy);
        update();
    }

    public void zoomTo(float newZoom, float pivotX, float pivotY) {
        matrix.postScale(newZoom / zoom, newZoom / zoom, pivotX, pivotY);
        update();
    }

    public void rotateTo(float newRotation, float pivotX, float pivotY) {
        matrix.postRotate(newRotation - rotation, pivotX, pivotY);
        update();
    }

    private void update() {
        matrix.getValues(values);
        x = values[Matrix.MTRANS_X];
        y = values[Matrix.MTRANS_Y];
        zoom = (float) Math.hypot(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_Y]);
        rotation = (float) Math.toDegrees(Math.atan2(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_Y]));
    }
}
