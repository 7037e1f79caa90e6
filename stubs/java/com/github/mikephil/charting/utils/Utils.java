// Stand-in for MPAndroidChart's Utils: dp-to-pixel conversion, text measuring, and drawing an axis
// label at an anchor point; not the library.
package com.github.mikephil.charting.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.DisplayMetrics;

public final class Utils {

    private static DisplayMetrics sMetrics;

    private Utils() {
    }

    /** Remembers the display metrics of the context (charts call this when created). */
    public static void init(Context context) {
        if (context != null && context.getResources() != null) {
            sMetrics = context.getResources().getDisplayMetrics();
        }
    }

    private static float density() {
        DisplayMetrics m = sMetrics != null ? sMetrics : Resources.getSystem().getDisplayMetrics();
        return m != null && m.density > 0 ? m.density : 1f;
    }

    public static float convertDpToPixel(float dp) {
        return dp * density();
    }

    public static float convertPixelsToDp(float px) {
        return px / density();
    }

    public static float calcTextWidth(Paint paint, String text) {
        return text == null ? 0f : paint.measureText(text);
    }

    /** Height of one line of text in this paint. */
    public static float getLineHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        float h = fm.descent - fm.ascent;
        return h > 0 ? h : paint.getTextSize();
    }

    /**
     * Draws text so that the anchor point (fractions of the text's width and height, e.g. 0.5, 0
     * for centred below) lies at x, y, rotated by angleDegrees around that point.
     */
    public static void drawXAxisValue(Canvas c, String text, float x, float y, Paint paint,
                                      MPPointF anchor, float angleDegrees) {
        if (text == null || text.isEmpty()) {
            return;
        }
        Paint.Align savedAlign = paint.getTextAlign();
        paint.setTextAlign(Paint.Align.LEFT);
        float width = paint.measureText(text);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float height = getLineHeight(paint);
        float ax = anchor != null ? anchor.x : 0f;
        float ay = anchor != null ? anchor.y : 0f;
        float drawX = x - width * ax;
        float baseline = y - height * ay - (fm.ascent != 0f ? fm.ascent : -paint.getTextSize());
        if (angleDegrees != 0f) {
            c.save();
            c.rotate(angleDegrees, x, y);
            c.drawText(text, drawX, baseline, paint);
            c.restore();
        } else {
            c.drawText(text, drawX, baseline, paint);
        }
        paint.setTextAlign(savedAlign);
    }
}
