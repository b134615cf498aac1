/*
 * Places content inside a view according to the gravity in LayoutInfo, using android.view.Gravity.
 * Each method writes into shared static scratch objects, so calls must not overlap across threads,
 * and one method can overwrite what another just wrote to tmpRect. gravityOffset relies on
 * gravityRect leaving its result in tmpRect2 before tmpRect is reused.
 */
package app.view.transform;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;

import com.android.views.gestures.LayoutInfo;

public final class GravityUtil {
    public static final Matrix tmpMatrix = new Matrix();
    public static final RectF tmpRectF = new RectF();
    public static final Rect tmpRect = new Rect();
    public static final Rect tmpRect2 = new Rect();

    /**
     * Places a zero-size box within the gravity-placed area, so the point becomes that area's
     * anchor corner, edge or centre for the given gravity.
     */
    public static void gravityOffset(LayoutInfo layoutInfo, Point point) {
        Rect rect = tmpRect2;
        gravityRect(layoutInfo, rect);
        int gravity = layoutInfo.gravity;
        Rect rect2 = tmpRect;
        Gravity.apply(gravity, 0, 0, rect, rect2);
        point.set(rect2.left, rect2.top);
    }

    /**
     * Finds the image's size after the matrix is applied, rounds it to whole pixels, and writes
     * into rect where a box of that size lands within the view.
     */
    public static void applyGravity(Matrix matrix, LayoutInfo layoutInfo, Rect rect) {
        RectF rectF = tmpRectF;
        rectF.set(0.0f, 0.0f, layoutInfo.imageWidth, layoutInfo.imageHeight);
        matrix.mapRect(rectF);
        int round = Math.round(rectF.width());
        int round2 = Math.round(rectF.height());
        Rect rect2 = tmpRect;
        rect2.set(0, 0, layoutInfo.viewWidth, layoutInfo.viewHeight);
        Gravity.apply(layoutInfo.gravity, round, round2, rect2, rect);
    }

    /**
     * Places an area of getAreaWidth by getAreaHeight inside the view bounds; tmpRect is
     * overwritten as the container.
     */
    public static void gravityRect(LayoutInfo layoutInfo, Rect rect) {
        Rect rect2 = tmpRect;
        rect2.set(0, 0, layoutInfo.viewWidth, layoutInfo.viewHeight);
        Gravity.apply(layoutInfo.gravity, layoutInfo.getAreaWidth(), layoutInfo.getAreaHeight(), rect2, rect);
    }
}
