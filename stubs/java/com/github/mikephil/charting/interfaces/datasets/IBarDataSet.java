// Stand-in for MPAndroidChart's IBarDataSet: a bar data set as the bar renderer reads it; not the library.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet extends IDataSet<BarEntry> {

    int getBarShadowColor();

    int getBarBorderColor();

    float getBarBorderWidth();
}
