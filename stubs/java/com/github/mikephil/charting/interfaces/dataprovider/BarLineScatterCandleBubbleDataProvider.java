// Stand-in for MPAndroidChart's BarLineScatterCandleBubbleDataProvider: what a data renderer asks
// of an x/y chart (value-to-pixel transformer and inversion per axis); not the library.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;

public interface BarLineScatterCandleBubbleDataProvider {

    Transformer getTransformer(YAxis.AxisDependency axis);

    boolean isInverted(YAxis.AxisDependency axis);
}
