// Stand-in for MPAndroidChart's BubbleDataProvider: what the bubble renderer asks of its chart; not the library.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.BubbleData;

public interface BubbleDataProvider extends BarLineScatterCandleBubbleDataProvider {

    BubbleData getBubbleData();
}
