// Stand-in for MPAndroidChart's BubbleEntry: a point (x, y) with a bubble size; not the library.
package com.github.mikephil.charting.data;

public class BubbleEntry extends Entry {

    private float mSize;

    public BubbleEntry(float x, float y, float size) {
        super(x, y);
        this.mSize = size;
    }

    public float getSize() {
        return mSize;
    }

    public void setSize(float size) {
        this.mSize = size;
    }
}
