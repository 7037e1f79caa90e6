// Stand-in for MPAndroidChart's ComponentBase: enabled flag, offsets and text styling shared by
// axes, legend and description; not the library.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.utils.Utils;

public abstract class ComponentBase {

    protected boolean mEnabled = true;
    protected float mXOffset = 5f;
    protected float mYOffset = 5f;
    protected Typeface mTypeface = null;
    protected float mTextSize = 10f;
    protected int mTextColor = Color.BLACK;

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    /** Offset in pixels. */
    public float getXOffset() {
        return Utils.convertDpToPixel(mXOffset);
    }

    /** Offset in dp. */
    public void setXOffset(float xOffset) {
        mXOffset = xOffset;
    }

    /** Offset in pixels. */
    public float getYOffset() {
        return Utils.convertDpToPixel(mYOffset);
    }

    /** Offset in dp. */
    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }

    public Typeface getTypeface() {
        return mTypeface;
    }

    public void setTypeface(Typeface tf) {
        mTypeface = tf;
    }

    /** Size in dp. */
    public void setTextSize(float size) {
        mTextSize = size;
    }

    /** Size in pixels. */
    public float getTextSize() {
        return Utils.convertDpToPixel(mTextSize);
    }

    public int getTextColor() {
        return mTextColor;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }
}
