// Stand-in for MPAndroidChart's BarEntry: a bar at x with value y, or with stacked values whose sum
// is y (a null stack gives y = 0, which is what new BarEntry(i, null) relies on); not the library.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    private float[] mYVals;

    public BarEntry(float x, float y) {
        super(x, y);
    }

    /** Stacked bar; y is the sum of vals (0 when vals is null). */
    public BarEntry(float x, float[] vals) {
        super(x, sum(vals));
        this.mYVals = vals;
    }

    public float[] getYVals() {
        return mYVals;
    }

    public boolean isStacked() {
        return mYVals != null;
    }

    private static float sum(float[] vals) {
        float s = 0f;
        if (vals != null) {
            for (float v : vals) {
                s += v;
            }
        }
        return s;
    }
}
