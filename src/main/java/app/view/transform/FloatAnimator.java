/*
 * Tweens a float from start to target over duration milliseconds on the elapsed-realtime clock,
 * eased in and out. Before stepping, a caller sets start, target and startTime, and clears
 * finished.
 */
package app.view.transform;

import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;

public final class FloatAnimator {
    public long startTime;
    public boolean finished = true;
    public long duration = 250;
    public final AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
    public float start;
    public float target;
    public float current;

    /**
     * Returns true while the animation is still running. For example, start 0, target 100 and 125
     * of 250 ms gone give a fraction of 0.5, which the ease maps to 0.5, so current is 50. Once
     * the time is up, current snaps to target and false is returned.
     */
    public final boolean step() {
        if (this.finished) {
            return false;
        }
        long elapsedRealtime = SystemClock.elapsedRealtime() - this.startTime;
        long length = this.duration;
        if (elapsedRealtime >= length) {
            this.finished = true;
            this.current = this.target;
            return false;
        }
        this.current = ((this.target - this.start) * this.interpolator.getInterpolation(((float) elapsedRealtime) / ((float) length))) + this.start;
        return true;
    }
}
