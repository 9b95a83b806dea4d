/*
 * Maps an input fraction onto a table of evenly spaced samples by blending the two entries around
 * it. Inputs at or beyond the ends return exactly 0 or 1 rather than the table's end values.
 */
package app.interpolation;

import android.view.animation.Interpolator;

import app.util.StringFormatter;

public abstract class LookupInterpolator implements Interpolator {
    public final float[] values;
    public final float   step;

    public LookupInterpolator(float[] values) {
        this.values = values;
        this.step   = 1f / (float)(values.length - 1);
    }

    @Override
    public final float getInterpolation(float t) {
        if (t >= 1f) return 1f;
        if (t <= 0f) return 0f;

        int   lastIndex = values.length - 1;
        // With 5 entries (lastIndex 4) and t = 0.6, index is (int) 2.4 = 2 and step is 0.25. The
        // min keeps index + 1 inside the table.
        int   index     = Math.min((int)((float)lastIndex * t), lastIndex - 1);
        float left      = values[index];
        float right     = values[index + 1];

        // Linear step between the two table entries that surround t.
        return StringFormatter.lerp(right, left, (t - (float)index * step) / step, left);
    }
}
