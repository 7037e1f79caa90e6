// Stand-in for MPAndroidChart's BarChart: keeps its bar data and draws it plainly through its
// renderer (a BarChartRenderer unless the code sets another); not the library.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.renderer.BarChartRenderer;

public class BarChart extends BarLineChartBase<BarData> implements BarDataProvider {

    private boolean mDrawValueAboveBar;
    private boolean mDrawBarShadow;

    public BarChart(Context context) {
        super(context);
        initBar();
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBar();
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initBar();
    }

    private void initBar() {
        mDrawValueAboveBar = true;
        mDrawBarShadow = false;
        mRenderer = new BarChartRenderer(this, mAnimator, mViewPortHandler);
    }

    /**
     * Always pads the x range by half a bar width in this stub; MPAndroidChart's BarChart pads
     * that way only after setFitBars(true).
     */
    @Override
    protected float getXPadding() {
        return mData != null ? mData.getBarWidth() / 2f : 0f;
    }

    @Override
    public BarData getBarData() {
        return mData;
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
