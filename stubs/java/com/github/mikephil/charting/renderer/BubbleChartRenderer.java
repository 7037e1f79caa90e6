// Stand-in for MPAndroidChart's BubbleChartRenderer: draws each bubble data set plainly as filled
// circles whose diameter is the entry's size (divided by the set's largest size when normalising)
// in x-axis units, and its values through the value formatter; not the library.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BubbleData;
import com.github.mikephil.charting.data.BubbleEntry;
import com.github.mikephil.charting.interfaces.dataprovider.BubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBubbleDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BubbleChartRenderer extends DataRenderer {

    protected BubbleDataProvider mChart;

    public BubbleChartRenderer(BubbleDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        this.mChart = chart;
    }

    @Override
    public void initBuffers() {
    }

    private float radiusPx(IBubbleDataSet set, BubbleEntry e, Transformer trans) {
        float unit = Math.abs(trans.xValueToPixel(1f) - trans.xValueToPixel(0f));
        float size = e.getSize();
        if (set.isNormalizeSizeEnabled()) {
            float max = set.getMaxSize();
            // The stub scales linearly: normalised size is size over maximum size, times one x
            // unit in pixels. The library instead takes the square root of that ratio, so bubble
            // area follows size. It also bases the unit on the smaller of one x step and the
            // content height.
            size = max == 0f ? 1f : size / max;
        }
        return size * unit / 2f;
    }

    @Override
    public void drawData(Canvas c) {
        BubbleData data = mChart.getBubbleData();
        if (data == null) {
            return;
        }
        for (IBubbleDataSet set : data.getDataSets()) {
            if (!set.isVisible() || set.getEntryCount() == 0) continue;
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            int count = Math.min((int) Math.ceil(set.getEntryCount() * mAnimator.getPhaseX()), set.getEntryCount());
            for (int j = 0; j < count; j++) {
                BubbleEntry e = set.getEntryForIndex(j);
                float x = trans.xValueToPixel(e.getX());
                float y = trans.yValueToPixel(e.getY() * mAnimator.getPhaseY());
                float r = radiusPx(set, e, trans);
                if (!mViewPortHandler.isInBoundsLeft(x + r)) continue;
                if (!mViewPortHandler.isInBoundsRight(x - r)) break;
                mRenderPaint.setColor(set.getColor(j));
                c.drawCircle(x, y, r, mRenderPaint);
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
        BubbleData data = mChart.getBubbleData();
        if (data == null) {
            return;
        }
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IBubbleDataSet set = data.getDataSetByIndex(i);
            if (!set.isVisible() || !set.isDrawValuesEnabled() || set.getEntryCount() == 0) continue;
            applyValueTextStyle(set);
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            float half = Utils.getLineHeight(mValuePaint) / 2f;
            // This loop ignores phaseX, so every entry gets a label even while an x animation
            // still hides its bubble. The library limits labels to the animated range and fades
            // them by the animation phase.
            for (int j = 0; j < set.getEntryCount(); j++) {
                BubbleEntry e = set.getEntryForIndex(j);
                float x = trans.xValueToPixel(e.getX());
                float y = trans.yValueToPixel(e.getY() * mAnimator.getPhaseY());
                if (!mViewPortHandler.isInBoundsLeft(x)) continue;
                if (!mViewPortHandler.isInBoundsRight(x)) break;
                String text = set.getValueFormatter().getFormattedValue(e.getSize(), e, i, mViewPortHandler);
                drawValue(c, text, x, y + half, set.getValueTextColor());
            }
        }
    }
}
