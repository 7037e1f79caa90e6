// Stand-in for MPAndroidChart's IBubbleDataSet: a bubble data set as the bubble renderer reads it; not the library.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BubbleEntry;

public interface IBubbleDataSet extends IDataSet<BubbleEntry> {

    float getMaxSize();

    boolean isNormalizeSizeEnabled();
}
