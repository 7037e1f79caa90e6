// Stand-in for MPAndroidChart's CombinedChartRenderer: one sub-renderer per kind of data the
// combined chart holds, run in the chart's draw order; not the library.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public class CombinedChartRenderer extends DataRenderer {

    protected final CombinedChart mChart;
    protected List<DataRenderer> mRenderers = new ArrayList<>();
    private List<CombinedChart.DrawOrder> mKinds = new ArrayList<>();

    public CombinedChartRenderer(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        this.mChart = chart;
    }

    /** The kinds of data the chart holds now, in its draw order. */
    private List<CombinedChart.DrawOrder> presentKinds() {
        List<CombinedChart.DrawOrder> kinds = new ArrayList<>();
        CombinedData data = mChart.getData();
        if (data == null) {
            return kinds;
        }
        for (CombinedChart.DrawOrder order : mChart.getDrawOrder()) {
            if ((order == CombinedChart.DrawOrder.BAR && data.getBarData() != null)
                    || (order == CombinedChart.DrawOrder.BUBBLE && data.getBubbleData() != null)
                    || (order == CombinedChart.DrawOrder.LINE && data.getLineData() != null)) {
                kinds.add(order); // candle and scatter data are not kept by this stand-in
            }
        }
        return kinds;
    }

    /** Builds the sub-renderers for the chart's data, in its draw order. */
    public void createRenderers() {
        mRenderers.clear();
        mKinds = presentKinds();
        for (CombinedChart.DrawOrder order : mKinds) {
            switch (order) {
                case BAR:
                    mRenderers.add(new BarChartRenderer(mChart, mAnimator, mViewPortHandler));
                    break;
                case BUBBLE:
                    mRenderers.add(new BubbleChartRenderer(mChart, mAnimator, mViewPortHandler));
                    break;
                default:
                    mRenderers.add(new LineChartRenderer(mChart, mAnimator, mViewPortHandler));
                    break;
            }
        }
    }

    @Override
    public void initBuffers() {
        createRenderers();
        for (DataRenderer r : mRenderers) r.initBuffers();
    }

    @Override
    public void drawData(Canvas c) {
        if (!presentKinds().equals(mKinds)) {
            initBuffers(); // parts of the data were set or removed since setData
        }
        for (DataRenderer r : mRenderers) r.drawData(c);
    }

    @Override
    public void drawValues(Canvas c) {
        for (DataRenderer r : mRenderers) r.drawValues(c);
    }

    public List<DataRenderer> getSubRenderers() {
        return mRenderers;
    }
}
