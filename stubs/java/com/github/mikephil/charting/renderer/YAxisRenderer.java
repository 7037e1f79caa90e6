// Stand-in for MPAndroidChart's YAxisRenderer: draws a y axis line, horizontal grid lines and the
// labels beside the content area (left or right by the axis's side); not the library.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class YAxisRenderer extends AxisRenderer {

    protected YAxis mYAxis;

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, trans, yAxis);
        this.mYAxis = yAxis;
    }

    private boolean left() {
        return mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT;
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawLabelsEnabled()) {
            return;
        }
        applyLabelStyle();
        Paint.Align saved = mAxisLabelPaint.getTextAlign();
        float x;
        // Labels are only placed outside the content area in this stub; the library also honours
        // the axis's INSIDE_CHART label position.
        if (left()) {
            mAxisLabelPaint.setTextAlign(Paint.Align.RIGHT);
            x = mViewPortHandler.contentLeft() - mYAxis.getXOffset();
        } else {
            mAxisLabelPaint.setTextAlign(Paint.Align.LEFT);
            x = mViewPortHandler.contentRight() + mYAxis.getXOffset();
        }
        float half = Utils.getLineHeight(mAxisLabelPaint) / 2f;
        Paint.FontMetrics fm = mAxisLabelPaint.getFontMetrics();
        float[] entries = mYAxis.mEntries;
        for (int i = 0; i < entries.length; i++) {
            float y = mTrans.yValueToPixel(entries[i]);
            String label = mYAxis.getFormattedLabel(i);
            if (label == null || label.isEmpty()) continue;
            // vertically centred on the value's height
            c.drawText(label, x, y - half - fm.ascent, mAxisLabelPaint);
        }
        mAxisLabelPaint.setTextAlign(saved);
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawGridLinesEnabled()) {
            return;
        }
        applyGridStyle();
        // No zero line is drawn here, unlike the library, which adds one in this pass when the
        // axis's drawZeroLine option is on.
        for (float v : mYAxis.mEntries) {
            float y = mTrans.yValueToPixel(v);
            Path p = new Path();
            p.moveTo(mViewPortHandler.contentLeft(), y);
            p.lineTo(mViewPortHandler.contentRight(), y);
            c.drawPath(p, mGridPaint);
        }
    }

    @Override
    public void renderAxisLine(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawAxisLineEnabled() || mYAxis.getAxisLineWidth() <= 0f) {
            return;
        }
        applyAxisLineStyle();
        float x = left() ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight();
        c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mAxisLinePaint);
    }

    /** Width in pixels of the widest label plus the offset, what the chart leaves beside its content. */
    public float requiredWidth() {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawLabelsEnabled()) {
            return 0f;
        }
        applyLabelStyle();
        return Utils.calcTextWidth(mAxisLabelPaint, mYAxis.getLongestLabel()) + mYAxis.getXOffset() * 2f;
    }
}
