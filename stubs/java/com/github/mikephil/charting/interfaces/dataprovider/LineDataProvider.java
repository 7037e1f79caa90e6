// Stand-in for MPAndroidChart's LineDataProvider: what the line renderer asks of its chart; not the library.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.LineData;

public interface LineDataProvider extends BarLineScatterCandleBubbleDataProvider {

    LineData getLineData();
}
