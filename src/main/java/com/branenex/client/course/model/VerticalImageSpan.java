/*
 * Draws an image inline with text at a fixed square size, centered vertically on the text's
 * ascent-descent box. getDrawable resets the square bounds on each call. getSize uses those bounds
 * to set the line metrics and advance width, and draw uses them to position the image.
 */
package com.branenex.client.course.model;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.branenex.client.util.Utils;

public class VerticalImageSpan extends ImageSpan {

    private Drawable mDrawable;
    public VerticalImageSpan(Drawable d) {
        super(d);
        this.mDrawable = d;
        // The square's side in pixels, from Utils.dp2px(15).
        mDrawableSize = Utils.dp2px(15);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            // keep it the same as paint's fm
            int height = pfm.descent - pfm.ascent;
            int shownHeight = rect.bottom - rect.top;

            // Example: ascent -40 and descent 10 give height 50 and centerY -15, so a 30-pixel
            // image sets ascent -30 and bottom 0.
            int centerY = pfm.ascent + height / 2;
            fm.ascent = centerY - shownHeight / 2;
            fm.top = fm.ascent;
            fm.bottom = centerY + shownHeight / 2;
            fm.descent = fm.bottom;
        }

        return rect.right;
    }

    private int mDrawableSize;
    @Override
    public Drawable getDrawable() {
        Drawable drawable = mDrawable;
        drawable.setBounds(0, 0, mDrawableSize, mDrawableSize);
        return drawable;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        canvas.save();
        Paint.FontMetricsInt digit_fm = paint.getFontMetricsInt();
        int digit_height = digit_fm.descent - digit_fm.ascent;
        // With the same metrics, offset is 10 - 25 - 15 = -30, so the image spans -30 to 0 around
        // the baseline, centered on -15.
        int offset = digit_fm.descent - digit_height / 2;
        offset -= (d.getBounds().bottom - d.getBounds().top) / 2;
        canvas.translate(x, y + offset);
        d.draw(canvas);
        canvas.restore();
    }
}
