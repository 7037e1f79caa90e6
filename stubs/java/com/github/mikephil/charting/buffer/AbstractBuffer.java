// Stand-in for MPAndroidChart's AbstractBuffer: a float array of value coordinates that a renderer
// fills from a data set (feed) and then maps to pixels; not the library.
package com.github.mikephil.charting.buffer;

public abstract class AbstractBuffer<T> {

    /** Number of floats written by the last feed. */
    protected int index = 0;

    /** The coordinates, in value space after feed, in pixels after a Transformer maps them. */
    public final float[] buffer;

    protected float phaseX = 1f;
    protected float phaseY = 1f;

    protected int mDataSetIndex = 0;

    public AbstractBuffer(int size) {
        buffer = new float[size];
    }

    public void reset() {
        index = 0;
    }

    public int size() {
        return buffer.length;
    }

    public void setPhases(float phaseX, float phaseY) {
        this.phaseX = phaseX;
        this.phaseY = phaseY;
    }

    public void setDataSet(int index) {
        this.mDataSetIndex = index;
    }

    public abstract void feed(T data);
}
