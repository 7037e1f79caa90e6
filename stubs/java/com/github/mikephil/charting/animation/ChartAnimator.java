// Stand-in for MPAndroidChart's ChartAnimator: holds the x/y drawing phases the renderers read;
// animate calls complete at once (phases 1), so a chart always draws its full data; not the library.
package com.github.mikephil.charting.animation;

public class ChartAnimator {

    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;

    public ChartAnimator() {
    }

    /** Plain stand-in: no frames are run; the chart shows the finished state straight away. */
    public void animateY(int durationMillis) {
        mPhaseY = 1f;
    }

    public void animateX(int durationMillis) {
        mPhaseX = 1f;
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        mPhaseX = 1f;
        mPhaseY = 1f;
    }

    public float getPhaseX() {
        return mPhaseX;
    }

    public float getPhaseY() {
        return mPhaseY;
    }

    public void setPhaseX(float phase) {
        mPhaseX = Math.max(0f, Math.min(1f, phase));
    }

    public void setPhaseY(float phase) {
        mPhaseY = Math.max(0f, Math.min(1f, phase));
    }
}
