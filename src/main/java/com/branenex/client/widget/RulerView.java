/*
 * Holds min, max, step and the selected value. Every path that sets the value goes through snap,
 * so the value stays on a step inside the range. Drags go through dragBy, which turns pixels into
 * whole steps of gap px and keeps the leftover for the next move; it notifies only on a real
 * change. setValue and the setters built on it redraw but never notify. onDraw draws only the
 * ticks near the visible width, centred on the value.
 */
package com.branenex.client.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal ruler for picking a number (height, weight, year, ...): ticks from the minimum to
 * the maximum one step apart, a longer tick every ten steps, and a fixed mark in the middle. The
 * value under the mark changes as the ruler is dragged; it always lands on a step inside the range
 * and each change is reported.
 */
public class RulerView extends View {

    public interface OnValueChangeListener {
        void onValueChange(float value);
    }

    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixel distance between ticks, 8 dp; also the drag needed for one step.
     */
    private final float gap;
    private float min = 0;
    private float max = 100;
    private float step = 1;
    private float value = 0;
    private float lastX;
    /**
     * Drag distance not yet turned into steps; cleared on each touch down.
     */
    private float dragRemainder;
    private OnValueChangeListener listener;

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        gap = 8 * density;
        tickPaint.setColor(0xFFCCCCCC);
        tickPaint.setStrokeWidth(density);
        markPaint.setColor(0xFFFF5A00);
        markPaint.setStrokeWidth(2 * density);
        textPaint.setColor(0xFF999999);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    /** Sets the range and step and puts the given value under the mark (kept inside the range). */
    public void setValue(float selected, float min, float max, float step) {
        this.min = min;
        // A max below min shrinks the range to the single value min.
        this.max = Math.max(min, max);
        // A zero or negative step falls back to 1, so snap and onDraw never divide by it.
        this.step = step > 0 ? step : 1;
        this.value = snap(selected);
        invalidate();
    }

    /** Puts the given value under the mark, keeping the range and step. */
    public void setSelectedValue(float selected) {
        setValue(selected, min, max, step);
    }

    public float getSelectedValue() {
        return value;
    }

    /** Changes the top of the range; the value stays inside it. */
    public void setMaxValue(float max) {
        setValue(value, min, max, step);
    }

    private float snap(float v) {
        float clamped = Math.max(min, Math.min(max, v));
        // Example: min 0, step 0.1, input 12.34 rounds to 123 steps, 12.3 up to float error. If
        // the range isn't a whole number of steps, the top can round down: min 0, max 10, step 3
        // snaps 10 to 9.
        return min + Math.round((clamped - min) / step) * step;
    }

    /** Moves the value by whole steps for a drag of dx px (leftwards raises it). */
    void dragBy(float dx) {
        dragRemainder += dx;
        // The cast truncates toward zero, so each direction needs a full gap; gap 24 and remainder
        // -50 give -2 steps and leave -2.
        int steps = (int) (dragRemainder / gap);
        if (steps == 0) {
            return;
        }
        dragRemainder -= steps * gap;
        // Subtracting makes a drag to the right lower the value, since smaller ticks then move
        // under the mark.
        float next = snap(value - steps * step);
        // At either end snap returns the same value, so there is no redraw or callback.
        if (next != value) {
            value = next;
            invalidate();
            if (listener != null) {
                listener.onValueChange(value);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                dragRemainder = 0;
                // Stops a scrolling parent from taking over the sideways drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragBy(event.getX() - lastX);
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (64 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float h = getHeight();
        // Number of gaps: 0 to 200 in 0.1 steps gives 2000, so 2001 ticks, though only those
        // within one gap of the edges are drawn.
        int count = Math.round((max - min) / step);
        int current = Math.round((value - min) / step);
        for (int i = 0; i <= count; i++) {
            float x = centerX + (i - current) * gap;
            if (x < -gap || x > getWidth() + gap) {
                continue;
            }
            // Every tenth step counted from min, so min 5, step 1 labels 5, 15, 25.
            boolean major = i % 10 == 0;
            canvas.drawLine(x, 0, x, major ? h * 0.45f : h * 0.25f, tickPaint);
            if (major) {
                float tickValue = min + i * step;
                // Whole values print without ".0"; others use the float's string, e.g. 1.5.
                String label = tickValue == (int) tickValue ? String.valueOf((int) tickValue) : String.valueOf(tickValue);
                canvas.drawText(label, x, h * 0.8f, textPaint);
            }
        }
        canvas.drawLine(centerX, 0, centerX, h * 0.55f, markPaint);
    }
}
