/*
 * Maps input through a table of evenly spaced samples, interpolating linearly between neighbours;
 * inputs at or past 0 or 1 return exactly 0 or 1.
 */
package interpolator;

import android.view.animation.Interpolator;

public abstract class FloatArrayInterpolator implements Interpolator {

    public final float[] values;
    public final float step;

    public FloatArrayInterpolator(float[] values) {
        this.values = values;
        step = 1f / (values.length - 1);
    }


    @Override
    public final float getInterpolation(float input) {
        if (input >= 1f) return 1f; else if (input <= 0f) return 0f;
        final float[] values = this.values;
        // With five values (step 0.25) and input 0.6, pos is 2 and the fraction is 0.4. The min
        // keeps pos+1 inside the array.
        final int pos = Math.min((int) ((values.length - 1) * input), values.length - 2);
        final float step = this.step;
        return ((values[pos + 1] - values[pos]) * ((input - (step * pos)) / step)) + values[pos];
    }
}
