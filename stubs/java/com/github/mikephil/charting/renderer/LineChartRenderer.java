// Stand-in for MPAndroidChart's LineChartRenderer: draws each line data set plainly as a path
// (straight, stepped or smoothed by horizontal bezier curves), its optional fill down to the
// bottom of the content area, its circles, and its values through the value formatter; not the library.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LineChartRenderer extends DataRenderer {

    protected LineDataProvider mChart;

    protected Paint mFillPaint;
    protected Paint mCirclePaint;

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        this.mChart = chart;
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mFillPaint.setStyle(Paint.Style.FILL);
        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void initBuffers() {
    }

    /** Pixel coordinates (x0, y0, x1, y1, ...) of the set's entries shown under the current phases. */
    private float[] pixelPoints(ILineDataSet set, Transformer trans) {
        int count = Math.min((int) Math.ceil(set.getEntryCount() * mAnimator.getPhaseX()), set.getEntryCount());
        float[] pts = new float[count * 2];
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            pts[i * 2] = e.getX();
            pts[i * 2 + 1] = e.getY() * mAnimator.getPhaseY();
        }
        trans.pointValuesToPixel(pts);
        return pts;
    }

    @Override
    public void drawData(Canvas c) {
        LineData data = mChart.getLineData();
        if (data == null) {
            return;
        }
        for (ILineDataSet set : data.getDataSets()) {
            if (set.isVisible() && set.getEntryCount() > 0) {
                drawDataSet(c, set);
            }
        }
    }

    protected void drawDataSet(Canvas c, ILineDataSet set) {
        Transformer trans = mChart.getTransformer(set.getAxisDependency());
        float[] pts = pixelPoints(set, trans);
        int n = pts.length / 2;
        if (n == 0) {
            return;
        }
        Path path = new Path();
        path.moveTo(pts[0], pts[1]);
        LineDataSet.Mode mode = set.getMode();
        for (int i = 1; i < n; i++) {
            float px = pts[(i - 1) * 2], py = pts[(i - 1) * 2 + 1];
            float x = pts[i * 2], y = pts[i * 2 + 1];
            if (mode == LineDataSet.Mode.STEPPED) {
                path.lineTo(x, py);
                path.lineTo(x, y);
            } else if (mode == LineDataSet.Mode.HORIZONTAL_BEZIER || mode == LineDataSet.Mode.CUBIC_BEZIER) {
                float mid = (px + x) / 2f;
                path.cubicTo(mid, py, mid, y, x, y);
            } else {
                path.lineTo(x, y);
            }
        }

        if (set.isDrawFilledEnabled() && n > 1) {
            Path fill = new Path(path);
            // In this stub the fill always ends at the bottom of the content area. The library
            // fills to the line given by the set's fill formatter, by default y = 0 when the set
            // has values of both signs.
            float bottom = mViewPortHandler.contentBottom();
            fill.lineTo(pts[(n - 1) * 2], bottom);
            fill.lineTo(pts[0], bottom);
            fill.close();
            mFillPaint.setColor(set.getFillColor());
            mFillPaint.setAlpha(Math.max(0, Math.min(255, set.getFillAlpha())));
            c.drawPath(fill, mFillPaint);
        }

        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setColor(set.getColor());
        mRenderPaint.setStrokeWidth(Utils.convertDpToPixel(set.getLineWidth()));
        if (n > 1) {
            c.drawPath(path, mRenderPaint);
        }

        if (set.isDrawCirclesEnabled()) {
            float radius = Utils.convertDpToPixel(set.getCircleRadius());
            float hole = Utils.convertDpToPixel(set.getCircleHoleRadius());
            for (int i = 0; i < n; i++) {
                float x = pts[i * 2], y = pts[i * 2 + 1];
                if (!mViewPortHandler.isInBounds(x, y)) continue;
                mCirclePaint.setColor(set.getCircleColor());
                c.drawCircle(x, y, radius, mCirclePaint);
                if (set.isDrawCircleHoleEnabled() && hole > 0f && hole < radius) {
                    mCirclePaint.setColor(set.getCircleHoleColor());
                    c.drawCircle(x, y, hole, mCirclePaint);
                }
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
        LineData data = mChart.getLineData();
        if (data == null) {
            return;
        }
        // Unlike the library, this stub draws labels for every visible data set without checking
        // whether the chart's visible entry count allows values to be drawn.
        for (int i = 0; i < data.getDataSetCount(); i++) {
            ILineDataSet set = data.getDataSetByIndex(i);
            if (!set.isVisible() || !set.isDrawValuesEnabled() || set.getEntryCount() == 0) continue;
            applyValueTextStyle(set);
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            float[] pts = pixelPoints(set, trans);
            // labels sit above the point, further up when circles are drawn
            float offset = Utils.convertDpToPixel(set.getCircleRadius()) * 1.75f;
            if (!set.isDrawCirclesEnabled()) offset /= 2f;
            for (int j = 0; j < pts.length / 2; j++) {
                float x = pts[j * 2], y = pts[j * 2 + 1];
                if (!mViewPortHandler.isInBoundsLeft(x)) continue;
                if (!mViewPortHandler.isInBoundsRight(x)) break;
                Entry e = set.getEntryForIndex(j);
                String text = set.getValueFormatter().getFormattedValue(e.getY(), e, i, mViewPortHandler);
                drawValue(c, text, x, y - offset, set.getValueTextColor());
            }
        }
    }
}
