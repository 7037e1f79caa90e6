// Stand-in for MPAndroidChart's ChartData: the data sets a chart shows, their combined bounds and
// entry count, and value styling applied to all of them; not the library.
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChartData<T extends IDataSet<? extends Entry>> {

    protected List<T> mDataSets;
    private boolean mHighlightEnabled = true;

    public ChartData() {
        mDataSets = new ArrayList<>();
    }

    @SafeVarargs
    public ChartData(T... dataSets) {
        mDataSets = new ArrayList<>();
        if (dataSets != null) {
            mDataSets.addAll(Arrays.asList(dataSets));
        }
    }

    public ChartData(List<T> dataSets) {
        mDataSets = dataSets != null ? dataSets : new ArrayList<T>();
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public int getDataSetCount() {
        return getDataSets().size();
    }

    public T getDataSetByIndex(int index) {
        return getDataSets().get(index);
    }

    public void addDataSet(T d) {
        if (d != null) {
            mDataSets.add(d);
        }
    }

    /** Nothing cached here: counts and bounds are read from the data sets each time. */
    public void notifyDataChanged() {
    }

    public int getEntryCount() {
        int count = 0;
        for (T set : getDataSets()) {
            count += set.getEntryCount();
        }
        return count;
    }

    public float getXMin() {
        float min = Float.MAX_VALUE;
        for (T set : getDataSets()) if (set.getEntryCount() > 0) min = Math.min(min, set.getXMin());
        return min;
    }

    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (T set : getDataSets()) if (set.getEntryCount() > 0) max = Math.max(max, set.getXMax());
        return max;
    }

    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (T set : getDataSets()) if (set.getEntryCount() > 0) min = Math.min(min, set.getYMin());
        return min;
    }

    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (T set : getDataSets()) if (set.getEntryCount() > 0) max = Math.max(max, set.getYMax());
        return max;
    }

    /** Lowest y of the sets drawn against the given axis (Float.MAX_VALUE when none). */
    public float getYMin(YAxis.AxisDependency axis) {
        // This stub returns Float.MAX_VALUE when no set uses this axis, while MPAndroidChart falls
        // back to the other axis's lowest value.
        float min = Float.MAX_VALUE;
        for (T set : getDataSets())
            if (set.getEntryCount() > 0 && set.getAxisDependency() == axis) min = Math.min(min, set.getYMin());
        return min;
    }

    /** Highest y of the sets drawn against the given axis (-Float.MAX_VALUE when none). */
    public float getYMax(YAxis.AxisDependency axis) {
        // Likewise, no fallback to the other axis here, unlike the library, which returns the
        // other axis's highest value.
        float max = -Float.MAX_VALUE;
        for (T set : getDataSets())
            if (set.getEntryCount() > 0 && set.getAxisDependency() == axis) max = Math.max(max, set.getYMax());
        return max;
    }

    public void setDrawValues(boolean enabled) {
        for (T set : getDataSets()) set.setDrawValues(enabled);
    }

    public void setValueTextColor(int color) {
        for (T set : getDataSets()) set.setValueTextColor(color);
    }

    /** Size in dp. */
    public void setValueTextSize(float size) {
        for (T set : getDataSets()) set.setValueTextSize(size);
    }

    public void setValueTypeface(Typeface tf) {
        for (T set : getDataSets()) set.setValueTypeface(tf);
    }

    public void setValueFormatter(IValueFormatter f) {
        for (T set : getDataSets()) set.setValueFormatter(f);
    }

    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
        for (T set : getDataSets()) set.setHighlightEnabled(enabled);
    }

    /**
     * Reports only the flag last passed to setHighlightEnabled; the library returns false when any
     * data set has highlighting turned off, even if it was changed on that set directly.
     */
    public boolean isHighlightEnabled() {
        return mHighlightEnabled;
    }
}
