// Stand-in for MPAndroidChart's BarChartRenderer: draws each bar data set plainly as rectangles
// (optionally with shadows and borders) and its values above or inside the bars through the data
// set's value formatter; subclasses override drawDataSet; not the library.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChartRenderer extends DataRenderer {

    protected BarDataProvider mChart;

    /** One buffer per data set of the chart's bar data. */
    protected BarBuffer[] mBarBuffers;

    protected RectF mBarRect = new RectF();

    protected Paint mShadowPaint;
    protected Paint mBarBorderPaint;

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        this.mChart = chart;

        mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mShadowPaint.setStyle(Paint.Style.FILL);
        mShadowPaint.setColor(Color.rgb(215, 215, 215));

        mBarBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBarBorderPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void initBuffers() {
        BarData barData = mChart.getBarData();
        if (barData == null) {
            mBarBuffers = new BarBuffer[0];
            return;
        }
        mBarBuffers = new BarBuffer[barData.getDataSetCount()];
        for (int i = 0; i < mBarBuffers.length; i++) {
            IBarDataSet set = barData.getDataSetByIndex(i);
            // This reserves four floats per entry, one rectangle each. The library's
            // BarChartRenderer also multiplies by the stack size for stacked sets, which this stub
            // does not handle.
            mBarBuffers[i] = new BarBuffer(set.getEntryCount() * 4);
        }
    }

    /** True when the buffers no longer fit the chart's bar data (data replaced or changed). */
    private boolean buffersStale(BarData barData) {
        if (mBarBuffers == null || mBarBuffers.length != barData.getDataSetCount()) {
            return true;
        }
        for (int i = 0; i < mBarBuffers.length; i++) {
            if (mBarBuffers[i] == null
                    || mBarBuffers[i].buffer.length != barData.getDataSetByIndex(i).getEntryCount() * 4) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void drawData(Canvas c) {
        BarData barData = mChart.getBarData();
        if (barData == null) {
            return;
        }
        // The library draws with whatever buffers initBuffers last built. This stub rebuilds them
        // here whenever the data-set count or any set's entry count no longer matches its buffer.
        if (buffersStale(barData)) {
            initBuffers();
        }
        for (int i = 0; i < barData.getDataSetCount(); i++) {
            IBarDataSet set = barData.getDataSetByIndex(i);
            if (set.isVisible() && set.getEntryCount() > 0) {
                drawDataSet(c, set, i);
            }
        }
    }

    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        BarData barData = mChart.getBarData();
        float barWidthHalf = barData.getBarWidth() / 2f;
        float phaseX = mAnimator.getPhaseX();
        float phaseY = mAnimator.getPhaseY();

        float borderWidth = Utils.convertDpToPixel(dataSet.getBarBorderWidth());
        mBarBorderPaint.setColor(dataSet.getBarBorderColor());
        mBarBorderPaint.setStrokeWidth(borderWidth);

        if (mChart.isDrawBarShadowEnabled()) {
            mShadowPaint.setColor(dataSet.getBarShadowColor());
            int count = Math.min((int) Math.ceil(dataSet.getEntryCount() * phaseX), dataSet.getEntryCount());
            for (int i = 0; i < count; i++) {
                BarEntry e = dataSet.getEntryForIndex(i);
                mBarRect.set(e.getX() - barWidthHalf, 0f, e.getX() + barWidthHalf, 0f);
                trans.rectValueToPixel(mBarRect);
                if (!mViewPortHandler.isInBoundsLeft(mBarRect.right)) continue;
                if (!mViewPortHandler.isInBoundsRight(mBarRect.left)) break;
                mBarRect.top = mViewPortHandler.contentTop();
                mBarRect.bottom = mViewPortHandler.contentBottom();
                c.drawRect(mBarRect, mShadowPaint);
            }
        }

        BarBuffer buffer = mBarBuffers[index];
        buffer.setPhases(phaseX, phaseY);
        buffer.setDataSet(index);
        buffer.setInverted(mChart.isInverted(dataSet.getAxisDependency()));
        buffer.setBarWidth(barData.getBarWidth());
        buffer.feed(dataSet);
        trans.pointValuesToPixel(buffer.buffer);

        for (int j = 0; j < buffer.size(); j += 4) {
            if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2])) continue;
            if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j])) break;
            mRenderPaint.setColor(dataSet.getColor(j / 4));
            c.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2], buffer.buffer[j + 3], mRenderPaint);
            if (borderWidth > 0f) {
                c.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2], buffer.buffer[j + 3], mBarBorderPaint);
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
        BarData barData = mChart.getBarData();
        if (barData == null) {
            return;
        }
        // Unlike the library, this stub draws values without first checking whether the chart's
        // visible entry count allows value labels. It also does not split stacked bars into
        // per-segment labels.
        float offset = Utils.convertDpToPixel(4.5f);
        boolean above = mChart.isDrawValueAboveBarEnabled();
        for (int i = 0; i < barData.getDataSetCount(); i++) {
            IBarDataSet set = barData.getDataSetByIndex(i);
            if (!set.isVisible() || !set.isDrawValuesEnabled() || set.getEntryCount() == 0) continue;
            applyValueTextStyle(set);
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            boolean inverted = mChart.isInverted(set.getAxisDependency());
            float textHeight = Utils.getLineHeight(mValuePaint);
            int count = Math.min((int) Math.ceil(set.getEntryCount() * mAnimator.getPhaseX()), set.getEntryCount());
            for (int j = 0; j < count; j++) {
                BarEntry e = set.getEntryForIndex(j);
                float x = trans.xValueToPixel(e.getX());
                if (!mViewPortHandler.isInBoundsLeft(x)) continue;
                if (!mViewPortHandler.isInBoundsRight(x)) break;
                float value = e.getY();
                float yTip = trans.yValueToPixel(value * mAnimator.getPhaseY());
                boolean up = (value >= 0) != inverted;
                float y;
                if (above == up) {
                    y = yTip - offset; // outside the bar, beyond its tip
                    if (!up) y = yTip + offset + textHeight;
                } else {
                    y = yTip + offset + textHeight; // inside the bar, below its tip
                    if (!up) y = yTip - offset;
                }
                String text = set.getValueFormatter().getFormattedValue(value, e, i, mViewPortHandler);
                drawValue(c, text, x, y, set.getValueTextColor());
            }
        }
    }
}
