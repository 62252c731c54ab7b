/*
 * Image span that centers its drawable on the vertical middle of the font box instead of on the
 * baseline. getSize widens the line metrics to fit the drawable around that middle, and draw
 * places it there.
 */
package com.branenex.client.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(Drawable b) {
        super(b);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();
        Paint.FontMetricsInt metricsInt = paint.getFontMetricsInt();
        // The font middle is y + descent - fontHeight/2, and the drawable top sits half the
        // drawable's height above it. With ascent -30, descent 8, baseline 100 and a 20px
        // drawable: 100 + 8 - 19 - 10 = 79.
        int transY = y + metricsInt.descent - (metricsInt.descent - metricsInt.ascent) / 2 - (b.getBounds().bottom - b.getBounds().top) / 2;
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.descent - fmPaint.ascent;
            int drHeight = rect.bottom - rect.top;
            int centerY = fmPaint.ascent + fontHeight / 2;

            // Same middle, relative to the baseline: ascent -30, descent 8 give centerY -11, so a
            // 20px drawable needs ascent -21 and descent -1.
            fm.ascent = centerY - drHeight / 2;
            fm.top = fm.ascent;
            fm.bottom = centerY + drHeight / 2;
            fm.descent = fm.bottom;
        }
        return rect.right;
    }
}
