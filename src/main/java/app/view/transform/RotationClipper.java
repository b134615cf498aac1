/*
 * Clips a view's canvas to a rectangle that may be turned about its own centre, for use as a
 * Clippable. The caller sets clipEnabled, clipRect and rotation before drawing.
 */
package app.view.transform;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import com.android.views.gestures.TransformState;
import com.android.views.gestures.views.interfaces.Clippable;

public final class RotationClipper implements Clippable {
    public boolean clipEnabled;
    public final RectF clipRect = new RectF();
    public float rotation;
    public final View view;

    public RotationClipper(View view) {
        this.view = view;
    }

    /**
     * canvas.save is called here, but restore is left to the caller, which must match it after
     * drawing. With a nonzero rotation the canvas turns, clips, then turns back, so the clip stays
     * rotated while later drawing is not.
     */
    public final void clipCanvas(Canvas canvas) {
        if (this.clipEnabled) {
            canvas.save();
            if (TransformState.areEqual(this.rotation, 0.0f)) {
                canvas.clipRect(this.clipRect);
                return;
            }
            canvas.rotate(this.rotation, this.clipRect.centerX(), this.clipRect.centerY());
            canvas.clipRect(this.clipRect);
            canvas.rotate(-this.rotation, this.clipRect.centerX(), this.clipRect.centerY());
        }
    }
}
