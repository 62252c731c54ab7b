/*
 * Image span that draws its drawable vertically centred between the line's top and bottom, instead
 * of sitting on the baseline.
 */
package com.branenex.live.widgets;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

/** Image span that draws its drawable centred on the text line (avatar in an image danmaku). */
public class DrawableImageSpan extends ImageSpan {

    public DrawableImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        // Save and restore keep the translation from leaking into the rest of the line's drawing.
        canvas.save();
        // Centres by the drawable's bounds height: with top 0, bottom 60 and bounds 40 high,
        // transY is 10. The drawable needs its bounds set before it is drawn.
        int transY = top + ((bottom - top) - drawable.getBounds().height()) / 2;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
