// Stand-in for MPAndroidChart's Transformer: maps value coordinates (x, y) into pixels inside the
// viewport's content rectangle for the axis ranges the chart last prepared; not the library.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class Transformer {

    protected final ViewPortHandler mViewPortHandler;

    private float mXMin = 0f;
    private float mXRange = 1f;
    private float mYMin = 0f;
    private float mYRange = 1f;
    private boolean mInverted = false;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    /** Sets the value ranges shown in the content rectangle. */
    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        mXMin = xChartMin;
        mXRange = deltaX != 0f ? deltaX : 1f;
        mYMin = yChartMin;
        mYRange = deltaY != 0f ? deltaY : 1f;
    }

    public void setInverted(boolean inverted) {
        mInverted = inverted;
    }

    public float xValueToPixel(float x) {
        ViewPortHandler v = mViewPortHandler;
        return v.contentLeft() + (x - mXMin) / mXRange * v.contentWidth() * v.getScaleX();
    }

    public float yValueToPixel(float y) {
        ViewPortHandler v = mViewPortHandler;
        float f = (y - mYMin) / mYRange * v.contentHeight();
        return mInverted ? v.contentTop() + f : v.contentBottom() - f;
    }

    /** In place: even indices are x values, odd ones y values. */
    public void pointValuesToPixel(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = xValueToPixel(pts[i]);
            pts[i + 1] = yValueToPixel(pts[i + 1]);
        }
    }

    /** In place: left/right as x values, top/bottom as y values. */
    public void rectValueToPixel(RectF r) {
        float left = xValueToPixel(r.left);
        float right = xValueToPixel(r.right);
        float top = yValueToPixel(r.top);
        float bottom = yValueToPixel(r.bottom);
        r.set(left, top, right, bottom);
    }

    public MPPointF getPixelForValues(float x, float y) {
        return MPPointF.getInstance(xValueToPixel(x), yValueToPixel(y));
    }
}
