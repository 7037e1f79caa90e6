/*
 * Draws bar chart data sets with rounded corners by overriding the library's per-data-set drawing
 * step. The optional full-height shadows stay square. Bars come from the renderer's bar buffer: it
 * is fed the data set, mapped from chart values to pixels, and each visible bar is drawn as a
 * rounded rectangle with the fill paint. The border paint is drawn on top when the data set has a
 * border width.
 */
package ru.branerio.fondcinema.utils.chart;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Build;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class RoundedBarChartRenderer extends BarChartRenderer {

    /**
     * Corner radius in canvas pixels, used for both the x and y radius. It is passed to
     * drawRoundRect as is, with no dp conversion, and is read on every draw, so setCornerRadius
     * shows on the next redraw.
     */
    private float mCornerRadius = 6f;
    /**
     * One rectangle reused for every shadow. Only left and right are chart values; top and bottom
     * are set in pixels after the transform.
     */
    private RectF mBarShadowRectBuffer = new RectF();

    public RoundedBarChartRenderer(BarChart chart) {
        // The animator and viewport handler come from the chart itself, so drawing follows the
        // chart's own animation phases and zoom or scroll state.
        this(chart, chart.getAnimator(), chart.getViewPortHandler());
    }

    private RoundedBarChartRenderer(BarDataProvider chart, ChartAnimator animator,
                                   ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }


    public void setCornerRadius(float cornerRadius) {
        mCornerRadius = cornerRadius;
    }

    @Override
    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {

        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());

        mBarBorderPaint.setColor(dataSet.getBarBorderColor());
        // The border width is given in dp on the data set and is converted to pixels on each draw.
        mBarBorderPaint.setStrokeWidth(Utils.convertDpToPixel(dataSet.getBarBorderWidth()));

        final float phaseX = mAnimator.getPhaseX();
        final float phaseY = mAnimator.getPhaseY();

        // draw the bar shadow before the values
        if (mChart.isDrawBarShadowEnabled()) {
            mShadowPaint.setColor(dataSet.getBarShadowColor());

            BarData barData = mChart.getBarData();

            final float barWidth = barData.getBarWidth();
            final float barWidthHalf = barWidth / 2.0f;
            float x;

            // During an animation only part of the entries get a shadow; for example, 10 entries
            // at phaseX 0.25 give ceil(2.5) = 3 shadows, and the min keeps the count at 10 when
            // phaseX is 1.
            for (int i = 0, count = Math.min((int) Math.ceil((float) (dataSet.getEntryCount()) * phaseX), dataSet.getEntryCount());
                 i < count;
                 i++) {

                BarEntry e = dataSet.getEntryForIndex(i);

                x = e.getX();

                mBarShadowRectBuffer.left = x - barWidthHalf;
                mBarShadowRectBuffer.right = x + barWidthHalf;

                // The top and bottom still hold the previous bar's pixel values here, so they are
                // overwritten after the transform.
                trans.rectValueToPixel(mBarShadowRectBuffer);

                // Bars wholly left of the viewport are skipped. The loop stops at the first bar
                // wholly to its right, so it relies on entries coming in increasing x order.
                if (!mViewPortHandler.isInBoundsLeft(mBarShadowRectBuffer.right))
                    continue;

                if (!mViewPortHandler.isInBoundsRight(mBarShadowRectBuffer.left))
                    break;

                mBarShadowRectBuffer.top = mViewPortHandler.contentTop();
                mBarShadowRectBuffer.bottom = mViewPortHandler.contentBottom();

                c.drawRect(mBarShadowRectBuffer, mShadowPaint);
            }
        }

        // initialize the buffer
        BarBuffer buffer = mBarBuffers[index];
        // Phases, data set index, inversion and bar width must all be set before feed, which uses
        // them to compute each bar's corners in value space.
        buffer.setPhases(phaseX, phaseY);
        buffer.setDataSet(index);
        buffer.setInverted(mChart.isInverted(dataSet.getAxisDependency()));
        buffer.setBarWidth(mChart.getBarData().getBarWidth());

        buffer.feed(dataSet);

        // Converts the buffer in place from chart values to pixel coordinates.
        trans.pointValuesToPixel(buffer.buffer);

        final boolean isSingleColor = dataSet.getColors().size() == 1;
        final boolean drawBorder = dataSet.getBarBorderWidth() > 0.f;

        if (isSingleColor) {
            mRenderPaint.setColor(dataSet.getColor());
        }

        // Each bar takes four floats in the order left, top, right, bottom, so j / 4 is the bar's
        // index in the data set.
        for (int j = 0; j < buffer.size(); j += 4) {

            if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2]))
                continue;

            if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j]))
                break;

            if (!isSingleColor) {
                // Set the color for the currently drawn value. If the index
                // is out of bounds, reuse colors.
                mRenderPaint.setColor(dataSet.getColor(j / 4));
            }

            // The drawRoundRect overload with float coordinates exists only from API 21. Older
            // devices use the RectF overload, with the corners cut down to whole pixels by the int
            // casts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                c.drawRoundRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2], buffer.buffer[j + 3], mCornerRadius, mCornerRadius, mRenderPaint);
                // The border is drawn after the fill, so it lies over the fill's edge with the
                // same corner radius.
                if (drawBorder) {
                    c.drawRoundRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2], buffer.buffer[j + 3], mCornerRadius, mCornerRadius, mBarBorderPaint);
                }
            } else {
                RectF rectF = new RectF((int) buffer.buffer[j], (int) buffer.buffer[j + 1], (int) buffer.buffer[j + 2], (int) buffer.buffer[j + 3]);
                c.drawRoundRect(rectF, mCornerRadius, mCornerRadius, mRenderPaint);
                if (drawBorder) {
                    c.drawRoundRect(rectF, mCornerRadius, mCornerRadius, mBarBorderPaint);
                }
            }

        }
    }

}
