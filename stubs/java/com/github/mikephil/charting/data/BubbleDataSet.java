// Stand-in for MPAndroidChart's BubbleDataSet: bubble entries and whether sizes are scaled by the
// largest one; not the library.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBubbleDataSet;

import java.util.List;

public class BubbleDataSet extends DataSet<BubbleEntry> implements IBubbleDataSet {

    private boolean mNormalizeSize = true;

    public BubbleDataSet(List<BubbleEntry> yVals, String label) {
        super(yVals, label);
    }

    @Override
    public float getMaxSize() {
        float max = 0f;
        for (BubbleEntry e : mValues) {
            if (e != null) max = Math.max(max, e.getSize());
        }
        return max;
    }

    @Override
    public boolean isNormalizeSizeEnabled() {
        return mNormalizeSize;
    }

    public void setNormalizeSizeEnabled(boolean normalizeSize) {
        mNormalizeSize = normalizeSize;
    }
}
