/*
 * Replaces the library x-axis renderer's label drawing so a label with a line break is drawn as
 * two stacked lines.
 */
package ru.branerio.fondcinema.utils.chart;

import android.graphics.Canvas;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class CustomCharRender extends XAxisRenderer {

    public CustomCharRender(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
    }

    // Draws labels containing a line break on two lines
    @Override
    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        // Only the first two pieces are drawn, both unrotated whatever angleDegrees is.
        String[] split = formattedLabel.split("\n");
        if(split.length > 1) {
            Utils.drawXAxisValue(c, split[0], x, y, mAxisLabelPaint, anchor, 0);
            // The second line is drawn one text height below the first.
            Utils.drawXAxisValue(c, split[1], x, y + mAxisLabelPaint.getTextSize(), mAxisLabelPaint, anchor, 0);
        } else {
            Utils.drawXAxisValue(c, split[0], x, y, mAxisLabelPaint, anchor, 0);
        }
    }

}
