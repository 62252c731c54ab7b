/*
 * Draws a faint full ring and, over it, a round-capped arc that sweeps progress / max of 360
 * degrees. The setters clamp their input and call invalidate. onDraw rebuilds the ring geometry
 * from the current size each time, so the ring follows size changes without keeping extra state.
 */
package com.branenex.client.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top in proportion to progress / max.
 */
public class SpaxCircleProgressBar extends View {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;

    public SpaxCircleProgressBar(Context context) {
        this(context, null);
    }

    public SpaxCircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpaxCircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float stroke = 4 * getResources().getDisplayMetrics().density;
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(stroke);
        backgroundPaint.setColor(Color.parseColor("#33FFFFFF"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#FF5A3C"));
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        // At least 1, so the sweep division in onDraw never divides by zero.
        this.max = Math.max(1, max);
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Clamped into 0..max, using the max in force at the time of the call.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = progressPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        // The oval is the largest centred square, inset by half the stroke so the stroke is not
        // clipped: a 100 x 80 view with an 8 px stroke gives size 80 and an oval spanning 14..86
        // by 4..76.
        oval.set(left, top, left + size - 2 * half, top + size - 2 * half);
        canvas.drawArc(oval, 0, 360, false, backgroundPaint);
        // Start angle -90 is twelve o'clock; progress 25 of 100 sweeps 90 degrees, ending at three
        // o'clock.
        canvas.drawArc(oval, -90, 360f * progress / max, false, progressPaint);
    }
}
