// Stand-in for MPAndroidChart's BarBuffer: four floats a bar (left, top, right, bottom) in value
// space, each bar centred on its entry's x and reaching from 0 to y (scaled by phaseY); not the library.
package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarBuffer extends AbstractBuffer<IBarDataSet> {

    protected boolean mInverted = false;
    protected float mBarWidth = 1f;

    /** @param size four times the number of bars this buffer can hold */
    public BarBuffer(int size) {
        super(size);
    }

    public void setBarWidth(float barWidth) {
        this.mBarWidth = barWidth;
    }

    public void setInverted(boolean inverted) {
        this.mInverted = inverted;
    }

    /** Floats written by the last feed (4 per bar). */
    @Override
    public int size() {
        return index;
    }

    @Override
    public void feed(IBarDataSet data) {
        reset();
        int count = Math.min(data.getEntryCount(), buffer.length / 4);
        count = Math.min(count, (int) Math.ceil(count * phaseX));
        float half = mBarWidth / 2f;
        for (int i = 0; i < count; i++) {
            BarEntry e = data.getEntryForIndex(i);
            if (e == null) {
                continue;
            }
            float x = e.getX();
            float y = e.getY() * phaseY;
            float top = Math.max(y, 0f);
            float bottom = Math.min(y, 0f);
            if (mInverted) {
                // an inverted axis maps larger values lower down, so swap to keep top above bottom
                float t = top;
                top = bottom;
                bottom = t;
            }
            buffer[index++] = x - half;
            buffer[index++] = top;
            buffer[index++] = x + half;
            buffer[index++] = bottom;
        }
    }
}
