// Stand-in for MPAndroidChart's BarLineChartBase: an x/y chart with a left and a right y axis, a
// transformer per axis and axis renderers; onDraw works out the axis ranges from the data (or the
// fixed minimum/maximum), leaves room for the labels, then draws grid, axis lines, the data through
// the data renderer, the labels and the values; no touch gestures; not the library.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T>
        implements BarLineScatterCandleBubbleDataProvider {

    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;

    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;

    protected YAxisRenderer mAxisRendererLeft;
    protected YAxisRenderer mAxisRendererRight;
    protected XAxisRenderer mXAxisRenderer;

    protected boolean mPinchZoomEnabled;
    protected boolean mDoubleTapToZoomEnabled;
    protected boolean mDrawGridBackground;
    protected Paint mGridBackgroundPaint;

    /** Smallest room left on each side of the content, in pixels. */
    protected float mMinOffset;

    public BarLineChartBase(Context context) {
        super(context);
        initBase();
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBase();
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initBase();
    }

    private void initBase() {
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);
        mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        mAxisRendererRight = new YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        mPinchZoomEnabled = false;
        mDoubleTapToZoomEnabled = true;
        mDrawGridBackground = false;
        mGridBackgroundPaint = new Paint();
        mGridBackgroundPaint.setStyle(Paint.Style.FILL);
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        // The stub's smallest room on each side is 10 dp; MPAndroidChart's default minimum offset
        // is 15 dp.
        mMinOffset = Utils.convertDpToPixel(10f);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    @Override
    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.RIGHT ? mRightAxisTransformer : mLeftAxisTransformer;
    }

    @Override
    public boolean isInverted(YAxis.AxisDependency axis) {
        return getAxis(axis).isInverted();
    }

    public void setXAxisRenderer(XAxisRenderer xAxisRenderer) {
        mXAxisRenderer = xAxisRenderer;
    }

    public XAxisRenderer getRendererXAxis() {
        return mXAxisRenderer;
    }

    public void setRendererLeftYAxis(YAxisRenderer renderer) {
        mAxisRendererLeft = renderer;
    }

    public void setRendererRightYAxis(YAxisRenderer renderer) {
        mAxisRendererRight = renderer;
    }

    /** Resets the horizontal zoom and its limits. */
    public void fitScreen() {
        mViewPortHandler.fitScreen();
        invalidate();
    }

    /**
     * Only stores the flag in this stub, which has no touch handling; in MPAndroidChart this flag
     * switches on two-finger pinch zoom.
     */
    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public boolean isPinchZoomEnabled() {
        return mPinchZoomEnabled;
    }

    /**
     * Only stored here; no double-tap gesture ever zooms in this stub, unlike MPAndroidChart,
     * where double-tapping zooms in while this is on.
     */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public boolean isDoubleTapToZoomEnabled() {
        return mDoubleTapToZoomEnabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public float getXChartMin() {
        return mXAxis.mAxisMinimum;
    }

    public float getXChartMax() {
        return mXAxis.mAxisMaximum;
    }

    /** Room added on both sides of the data's x range (bars use half their width). */
    protected float getXPadding() {
        return 0f;
    }

    /** Sets the axes' ranges and label positions from the data. */
    protected void calcMinMax() {
        float pad = getXPadding();
        mXAxis.calculate(mData.getXMin() - pad, mData.getXMax() + pad);
        calcYAxis(mAxisLeft, YAxis.AxisDependency.LEFT);
        calcYAxis(mAxisRight, YAxis.AxisDependency.RIGHT);
    }

    private void calcYAxis(YAxis axis, YAxis.AxisDependency dependency) {
        float min = mData.getYMin(dependency);
        float max = mData.getYMax(dependency);
        if (min > max) {
            // no data set on this side: use the other side's
            min = mData.getYMin();
            max = mData.getYMax();
        }
        axis.calculate(min, max);
    }

    /** Sets the content rectangle: room for the labels plus the extra offsets. */
    protected void calculateOffsets() {
        float left = mAxisRendererLeft.requiredWidth();
        float right = mAxisRendererRight.requiredWidth();
        float top = 0f;
        float bottom = 0f;
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            Paint p = new Paint();
            p.setTextSize(mXAxis.getTextSize());
            p.setTypeface(mXAxis.getTypeface());
            float h = Utils.getLineHeight(p) + mXAxis.getYOffset();
            XAxis.XAxisPosition pos = mXAxis.getPosition();
            if (pos == XAxis.XAxisPosition.BOTTOM || pos == XAxis.XAxisPosition.BOTH_SIDED) bottom += h;
            if (pos == XAxis.XAxisPosition.TOP || pos == XAxis.XAxisPosition.BOTH_SIDED) top += h;
        }
        left = Math.max(mMinOffset, left + mExtraLeftOffset);
        right = Math.max(mMinOffset, right + mExtraRightOffset);
        top = Math.max(mMinOffset, top + mExtraTopOffset);
        bottom = Math.max(mMinOffset, bottom + mExtraBottomOffset);
        mViewPortHandler.restrainViewPort(left, top, right, bottom);
    }

    protected void prepareTransformers() {
        mLeftAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange,
                mAxisLeft.mAxisRange, mAxisLeft.mAxisMinimum);
        mLeftAxisTransformer.setInverted(mAxisLeft.isInverted());
        mRightAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange,
                mAxisRight.mAxisRange, mAxisRight.mAxisMinimum);
        mRightAxisTransformer.setInverted(mAxisRight.isInverted());
    }

    /**
     * Draws no legend, highlights or limit lines in this stub, though the chart keeps a Legend and
     * axes; MPAndroidChart's draw pass also renders limit lines and the legend.
     */
    @Override
    protected void drawChart(Canvas canvas) {
        calcMinMax();
        calculateOffsets();
        prepareTransformers();

        if (mDrawGridBackground) {
            canvas.drawRect(mViewPortHandler.getContentRect(), mGridBackgroundPaint);
        }

        mXAxisRenderer.renderGridLines(canvas);
        mAxisRendererLeft.renderGridLines(canvas);
        mAxisRendererRight.renderGridLines(canvas);

        if (mRenderer != null) {
            int saved = canvas.save();
            canvas.clipRect(mViewPortHandler.getContentRect());
            mRenderer.drawData(canvas);
            canvas.restoreToCount(saved);
        }

        mXAxisRenderer.renderAxisLine(canvas);
        mAxisRendererLeft.renderAxisLine(canvas);
        mAxisRendererRight.renderAxisLine(canvas);

        mXAxisRenderer.renderAxisLabels(canvas);
        mAxisRendererLeft.renderAxisLabels(canvas);
        mAxisRendererRight.renderAxisLabels(canvas);

        if (mRenderer != null && mData.getEntryCount() < mMaxVisibleCount * mViewPortHandler.getScaleX()) {
            mRenderer.drawValues(canvas);
        }
    }
}
