// Stand-in for MPAndroidChart's CombinedChart: keeps combined line, bar and bubble data and draws
// each part plainly through its renderer, in the draw order set; not the library.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BubbleData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.dataprovider.BubbleDataProvider;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;

public class CombinedChart extends BarLineChartBase<CombinedData>
        implements BarDataProvider, LineDataProvider, BubbleDataProvider {

    /** Kinds of data; the ones listed first are drawn first (underneath). */
    public enum DrawOrder {
        BAR, BUBBLE, LINE, CANDLE, SCATTER
    }

    private DrawOrder[] mDrawOrder;
    private boolean mDrawValueAboveBar;
    private boolean mDrawBarShadow;

    public CombinedChart(Context context) {
        super(context);
        initCombined();
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCombined();
    }

    public CombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initCombined();
    }

    private void initCombined() {
        mDrawOrder = new DrawOrder[] {
                DrawOrder.BAR, DrawOrder.BUBBLE, DrawOrder.LINE, DrawOrder.CANDLE, DrawOrder.SCATTER
        };
        mDrawValueAboveBar = true;
        mDrawBarShadow = false;
        mRenderer = new CombinedChartRenderer(this, mAnimator, mViewPortHandler);
    }

    public void setDrawOrder(DrawOrder[] order) {
        if (order == null || order.length == 0) {
            return;
        }
        mDrawOrder = order.clone();
        if (mRenderer != null && mData != null) {
            mRenderer.initBuffers();
        }
    }

    public DrawOrder[] getDrawOrder() {
        return mDrawOrder;
    }

    /**
     * Pads the x range by half a bar width in this stub; MPAndroidChart's CombinedChart adds no
     * such padding, so bars at the ends can be cut unless the axis range is widened.
     */
    @Override
    protected float getXPadding() {
        BarData bars = getBarData();
        return bars != null ? bars.getBarWidth() / 2f : 0f;
    }

    @Override
    public BarData getBarData() {
        return mData != null ? mData.getBarData() : null;
    }

    @Override
    public LineData getLineData() {
        return mData != null ? mData.getLineData() : null;
    }

    @Override
    public BubbleData getBubbleData() {
        return mData != null ? mData.getBubbleData() : null;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    @Override
    public boolean isDrawValueAboveBarEnabled() {
        return mDrawValueAboveBar;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    @Override
    public boolean isDrawBarShadowEnabled() {
        return mDrawBarShadow;
    }
}
