// Stand-in for MPAndroidChart's CombinedData: holds one line, bar and bubble data each (a setData
// call replaces only the part of its own type); its data sets are those of all parts; not the library.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public class CombinedData extends ChartData<IDataSet<? extends Entry>> {

    private LineData mLineData;
    private BarData mBarData;
    private BubbleData mBubbleData;

    public CombinedData() {
        super();
    }

    public void setData(LineData data) {
        mLineData = data;
        rebuild();
    }

    public void setData(BarData data) {
        mBarData = data;
        rebuild();
    }

    public void setData(BubbleData data) {
        mBubbleData = data;
        rebuild();
    }

    public LineData getLineData() {
        return mLineData;
    }

    public BarData getBarData() {
        return mBarData;
    }

    public BubbleData getBubbleData() {
        return mBubbleData;
    }

    /** The parts that are set, in the order line, bar, bubble. */
    public List<ChartData<?>> getAllData() {
        List<ChartData<?>> all = new ArrayList<>();
        if (mLineData != null) all.add(mLineData);
        if (mBarData != null) all.add(mBarData);
        if (mBubbleData != null) all.add(mBubbleData);
        return all;
    }

    /** Always the current sets of the parts, so changes made to a part after setData show. */
    @Override
    public List<IDataSet<? extends Entry>> getDataSets() {
        rebuild();
        return mDataSets;
    }

    private void rebuild() {
        mDataSets = new ArrayList<>();
        if (mLineData != null) mDataSets.addAll(mLineData.getDataSets());
        if (mBarData != null) mDataSets.addAll(mBarData.getDataSets());
        if (mBubbleData != null) mDataSets.addAll(mBubbleData.getDataSets());
    }

    @Override
    public void notifyDataChanged() {
        rebuild();
    }
}
