/*
 * Holds the state of a two-finger rotation and measures the angle between the first two pointers.
 * reset ends a rotation and, if it had started, clears the rotation flags on the GestureHandler
 * that owns the host.
 */
package app.gesture;

import android.view.MotionEvent;

import com.android.views.gestures.GestureHandler;

public final class RotationTracker {

    public interface RotationHost {}

    public final RotationHost host;
    public float fingerX, fingerY, spanX, spanY, lastAngle;
    public boolean rotating, rotationStarted;

    public RotationTracker(RotationHost host) { this.host = host; }

    /**
     * Gives the angle in degrees from pointer 0 to pointer 1, in the range -180 to 180, so the
     * event must hold at least two pointers.
     */
    public float angleOf(MotionEvent e) {
        return (float) Math.toDegrees(Math.atan2(e.getY(1) - e.getY(0), e.getX(1) - e.getX(0)));
    }

    public void reset() {
        if (!rotating) return;
        rotating = false;
        if (rotationStarted) {
            // host must be a GestureHandler.RotationListener, or this cast throws.
            GestureHandler owner = ((GestureHandler.RotationListener) host).outer;
            if (owner.rotationActive) owner.controllerState.rotating = false;
            owner.rotationActive = false;
            owner.stateChanged = true;
            rotationStarted = false;
        }
    }
}
