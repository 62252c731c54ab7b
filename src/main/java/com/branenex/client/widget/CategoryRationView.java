/*
 * Draws a light grey full circle as the track, then up to three coloured arcs laid end to end from
 * the top. Each arc's sweep is its count's share of the total times 360 degrees. setStrokeStyle
 * and setRatioData only store values and invalidate. onDraw works out the square ring bounds again
 * from the current size on every pass.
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
 * A ring split into three arcs in proportion to three counts (the workout categories of a
 * records card), drawn clockwise from the top in the legend's order. An all-zero set draws the
 * empty track only.
 */
public class CategoryRationView extends View {
    private static final int[] COLORS = {Color.parseColor("#FF5A3C"), Color.parseColor("#FFB03C"), Color.parseColor("#5ED0E9")};
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final int[] counts = new int[3];
    private int inset;

    public CategoryRationView(Context context) {
        this(context, null);
    }

    public CategoryRationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CategoryRationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(Color.parseColor("#F2F2F2"));
        arcPaint.setStyle(Paint.Style.STROKE);
        setStrokeStyle(36, 36, Paint.Cap.ROUND);
    }

    /** Ring width and inset from the view's edge (px), and the arc ends' cap. */
    public void setStrokeStyle(int strokeWidth, int inset, Paint.Cap cap) {
        trackPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStrokeCap(cap);
        // The stroke is centred on the oval's edge, so insetting by half of the larger value keeps
        // the whole stroke inside the view. With the default 36 and 36 the inset is 18, and the
        // outer edge of the stroke just touches the view bounds.
        this.inset = Math.max(inset, strokeWidth) / 2;
        invalidate();
    }

    public void setRatioData(int first, int second, int third) {
        // Negative counts are clamped to 0, so they cannot shrink the total or give an arc a
        // negative sweep.
        counts[0] = Math.max(0, first);
        counts[1] = Math.max(0, second);
        counts[2] = Math.max(0, third);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Using the smaller side keeps the ring circular, and the offsets centre it along the
        // longer side.
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + inset;
        float top = (getHeight() - size) / 2 + inset;
        oval.set(left, top, left + size - 2 * inset, top + size - 2 * inset);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        int total = counts[0] + counts[1] + counts[2];
        // With no data, only the track has been drawn.
        if (total == 0) {
            return;
        }
        float start = -90;
        for (int i = 0; i < counts.length; i++) {
            // A zero count draws nothing and leaves start where it is, so the next arc joins the
            // previous one directly.
            if (counts[i] == 0) {
                continue;
            }
            // For example, counts 1, 1 and 2 give a total of 4 and sweeps of 90, 90 and 180; the
            // arcs then start at -90, 0 and 90 degrees.
            float sweep = 360f * counts[i] / total;
            arcPaint.setColor(COLORS[i]);
            canvas.drawArc(oval, start, sweep, false, arcPaint);
            start += sweep;
        }
    }
}
