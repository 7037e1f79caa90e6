// Stand-in for MPAndroidChart's XAxisRenderer: draws the x axis line, vertical grid lines and the
// labels at the axis's label positions, each label through drawLabel (which subclasses override);
// not the library.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Path;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Unlike the library, which moves the first and last labels inward when avoidFirstLastClipping is
 * on and can centre labels between entries, this stub places each label exactly at its entry's
 * pixel.
 */
public class XAxisRenderer extends AxisRenderer {

    protected XAxis mXAxis;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, trans, xAxis);
        this.mXAxis = xAxis;
    }

    private boolean labelsAtTop() {
        XAxis.XAxisPosition p = mXAxis.getPosition();
        return p == XAxis.XAxisPosition.TOP || p == XAxis.XAxisPosition.TOP_INSIDE;
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        applyLabelStyle();
        float yOffset = mXAxis.getYOffset();
        XAxis.XAxisPosition pos = mXAxis.getPosition();
        switch (pos) {
            case TOP:
                drawLabels(c, mViewPortHandler.contentTop() - yOffset, MPPointF.getInstance(0.5f, 1f));
                break;
            case TOP_INSIDE:
                drawLabels(c, mViewPortHandler.contentTop() + yOffset, MPPointF.getInstance(0.5f, 0f));
                break;
            case BOTTOM_INSIDE:
                drawLabels(c, mViewPortHandler.contentBottom() - yOffset, MPPointF.getInstance(0.5f, 1f));
                break;
            case BOTH_SIDED:
                drawLabels(c, mViewPortHandler.contentTop() - yOffset, MPPointF.getInstance(0.5f, 1f));
                drawLabels(c, mViewPortHandler.contentBottom() + yOffset, MPPointF.getInstance(0.5f, 0f));
                break;
            case BOTTOM:
            default:
                drawLabels(c, mViewPortHandler.contentBottom() + yOffset, MPPointF.getInstance(0.5f, 0f));
                break;
        }
    }

    /** Draws every label that falls within the content's width at height pos. */
    protected void drawLabels(Canvas c, float pos, MPPointF anchor) {
        float[] entries = mXAxis.mEntries;
        for (int i = 0; i < entries.length; i++) {
            float x = mTrans.xValueToPixel(entries[i]);
            if (!mViewPortHandler.isInBoundsX(x)) {
                continue;
            }
            String label = mXAxis.getValueFormatter().getFormattedValue(entries[i], mXAxis);
            if (label == null) {
                continue;
            }
            // The rotation is always 0 here, whereas the library passes the axis's label rotation
            // angle, so rotated x labels are not reproduced.
            drawLabel(c, label, x, pos, anchor, 0f);
        }
    }

    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        Utils.drawXAxisValue(c, formattedLabel, x, y, mAxisLabelPaint, anchor, angleDegrees);
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawGridLinesEnabled()) {
            return;
        }
        applyGridStyle();
        for (float v : mXAxis.mEntries) {
            float x = mTrans.xValueToPixel(v);
            if (!mViewPortHandler.isInBoundsX(x)) continue;
            Path p = new Path();
            p.moveTo(x, mViewPortHandler.contentBottom());
            p.lineTo(x, mViewPortHandler.contentTop());
            c.drawPath(p, mGridPaint);
        }
    }

    @Override
    public void renderAxisLine(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawAxisLineEnabled() || mXAxis.getAxisLineWidth() <= 0f) {
            return;
        }
        applyAxisLineStyle();
        float left = mViewPortHandler.contentLeft();
        float right = mViewPortHandler.contentRight();
        XAxis.XAxisPosition pos = mXAxis.getPosition();
        if (labelsAtTop() || pos == XAxis.XAxisPosition.BOTH_SIDED) {
            c.drawLine(left, mViewPortHandler.contentTop(), right, mViewPortHandler.contentTop(), mAxisLinePaint);
        }
        if (!labelsAtTop() || pos == XAxis.XAxisPosition.BOTH_SIDED) {
            c.drawLine(left, mViewPortHandler.contentBottom(), right, mViewPortHandler.contentBottom(), mAxisLinePaint);
        }
    }
}
