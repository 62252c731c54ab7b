/*
 * Draws the whole bar itself inside the padding: a round-ended track, then a round-ended fill
 * whose length is progress over max. The fill uses a horizontal gradient stretched across the full
 * track. Only getProgress and getMax are read, so the usual ProgressBar setters drive it.
 */
package com.branenex.client.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar whose filled part is drawn with the app's progress gradient
 * (GradientProgress.GRADIENT_COLORS) over a light track, with round ends.
 */
public class GradientHorizontalProgressBar extends ProgressBar {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public GradientHorizontalProgressBar(Context context) {
        this(context, null);
    }

    public GradientHorizontalProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public GradientHorizontalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(0x1A000000);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Skips drawing until padding leaves a positive width and height.
        if (w <= 0 || h <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        // A radius of half the height makes both ends fully round.
        float radius = h / 2;
        rect.set(left, top, left + w, top + h);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        int max = getMax();
        // Example: progress 30 and max 120 give 0.25. Progress above max is capped at a full bar,
        // and max 0 or below leaves the bar empty.
        float ratio = max <= 0 ? 0 : Math.min(1f, (float) getProgress() / max);
        if (ratio > 0) {
            // The gradient spans the whole track, not just the filled part, so a quarter-full bar
            // shows only the first quarter of the colours. A new shader is made on each draw that
            // has any fill.
            barPaint.setShader(new LinearGradient(left, 0, left + w, 0, GradientProgress.GRADIENT_COLORS, null, Shader.TileMode.CLAMP));
            rect.set(left, top, left + w * ratio, top + h);
            canvas.drawRoundRect(rect, radius, radius, barPaint);
        }
    }
}
