/*
 * Blends two TransformStates for animated transitions and maps rectangles through a Matrix. It
 * uses static scratch matrices and rects, so calls must not run at the same time on several
 * threads.
 */
package app.view.transform;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import com.android.views.gestures.TransformState;

public final class TransformUtil {
    public static final Matrix tmpMatrix1 = new Matrix();
    public static final Matrix tmpMatrix2 = new Matrix();
    public static final RectF tmpRect = new RectF();

    /**
     * out starts as a copy of start. Zoom is then interpolated about the start pivot and rotation
     * about the same pivot. Finally, out is moved by factor times the gap between the two pivots.
     * Rotation stays NaN, and is skipped, when the two angles are equal.
     */
    public static void interpolateTransform(TransformState out, TransformState start, float pivotX, float pivotY, TransformState end, float endPivotX, float endPivotY, float factor) {
        float wrappedStart;
        float wrappedEnd;
        out.set(start);
        if (!TransformState.areEqual(start.zoom, end.zoom)) {
            float startZoom = start.zoom;
            out.zoomTo(((end.zoom - startZoom) * factor) + startZoom, pivotX, pivotY);
        }
        float startRotation = start.rotation;
        float endRotation = end.rotation;
        float rotation = Float.NaN;
        // Angles more than 180 apart are wrapped into 0..360 to take the short way. For example,
        // 170 to -170 becomes 170 to 190, and factor 0.5 gives 180 instead of 0.
        if (Math.abs(startRotation - endRotation) <= 180.0f) {
            if (!TransformState.areEqual(startRotation, endRotation)) {
                rotation = ((endRotation - startRotation) * factor) + startRotation;
            }
        } else {
            // bring negative angles into 0..360 to rotate the short way
            if (startRotation < 0.0f) {
                wrappedStart = startRotation + 360.0f;
            } else {
                wrappedStart = startRotation;
            }
            if (endRotation < 0.0f) {
                wrappedEnd = endRotation + 360.0f;
            } else {
                wrappedEnd = endRotation;
            }
            if (!TransformState.areEqual(wrappedStart, wrappedEnd)) {
                rotation = ((wrappedEnd - wrappedStart) * factor) + wrappedStart;
            }
        }
        if (!Float.isNaN(rotation)) {
            out.rotateTo(rotation, pivotX, pivotY);
        }
        out.translateBy((endPivotX - pivotX - 0.0f) * factor + 0.0f, (endPivotY - pivotY - 0.0f) * factor + 0.0f);
    }

    public static void mapRectToRect(Matrix matrix, Rect rect) {
        RectF rectF = tmpRect;
        rectF.set(rect);
        matrix.mapRect(rectF);
        // The int casts round toward zero, so fractional edges move inward for positive
        // coordinates.
        rect.set((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom);
    }

    /**
     * If min is greater than max, the result is always min.
     */
    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(value, max));
    }
}
