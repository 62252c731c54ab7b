/*
 * Draws a grey track, a dark segment between the two values and two white thumbs, and turns
 * touches into thumb moves. A touch-down picks a thumb. Every down, move, up and cancel then maps
 * x to a whole progress step through progressAt and hands it to setProgressLow or setProgressHigh,
 * which clamp, repaint and notify the listener. The two progress fields and the dragging flag are
 * the state shared by drawing, touch handling and the public setters.
 */
package com.branenex.client.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A range bar with two thumbs (low and high) over 0..{@link #MAX}; the listener hears every move
 * of either thumb and the start and end of a drag. The high thumb never goes below the low one.
 */
public class SeekBarPressure extends View {

    /** The upper end of the range. */
    public static final double MAX = 50;

    public interface OnPressureChangeListener {
        void onProgressChanged(SeekBarPressure seekBar, double progressLow, double progressHigh);

        void onStartTrackingTouch();

        void onStopTrackingTouch();
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Also insets the track at both ends, so a thumb centred on 0 or MAX stays inside the padding.
     */
    private final float thumbRadius;
    private double progressLow = 0;
    private double progressHigh = MAX;
    /** 0 none, 1 the low thumb, 2 the high thumb. */
    private int dragging;
    private OnPressureChangeListener listener;

    public SeekBarPressure(Context context) {
        this(context, null);
    }

    public SeekBarPressure(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeekBarPressure(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        trackPaint.setColor(Color.parseColor("#E0E0E0"));
        trackPaint.setStrokeWidth(4 * density);
        rangePaint.setColor(Color.parseColor("#212121"));
        rangePaint.setStrokeWidth(4 * density);
        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setShadowLayer(2 * density, 0, density, Color.parseColor("#40000000"));
    }

    public void setOnSeekBarChangeListener(OnPressureChangeListener listener) {
        this.listener = listener;
    }

    public double getProgressLow() {
        return progressLow;
    }

    public double getProgressHigh() {
        return progressHigh;
    }

    public void setProgressLow(double progressLow) {
        // The value is first capped at the high one, then clamped into 0..MAX; the listener is
        // called even when nothing changed.
        this.progressLow = clamp(Math.min(progressLow, progressHigh));
        invalidate();
        notifyChanged();
    }

    public void setProgressHigh(double progressHigh) {
        this.progressHigh = clamp(Math.max(progressHigh, progressLow));
        invalidate();
        notifyChanged();
    }

    private static double clamp(double value) {
        return Math.max(0, Math.min(MAX, value));
    }

    private void notifyChanged() {
        if (listener != null) {
            listener.onProgressChanged(this, progressLow, progressHigh);
        }
    }

    /**
     * The x of progress 0: the track begins one thumb radius inside the left padding.
     */
    private float left() {
        return getPaddingLeft() + thumbRadius;
    }

    private float width() {
        // Usable track length, at least 1, so progressAt never divides by zero before layout gives
        // the view a width.
        return Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius);
    }

    private float xOf(double progress) {
        return (float) (left() + width() * progress / MAX);
    }

    private double progressAt(float x) {
        // Inverse of xOf, rounded to whole steps: on a 500 px track, x 123 px past its start gives
        // 123 / 500 * 50 = 12.3, stored as 12.
        return clamp(Math.round((x - left()) / width() * MAX));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Tall enough for one thumb diameter plus vertical padding and 4 extra pixels; the width
        // is left to the parent's spec.
        int height = (int) (thumbRadius * 2 + getPaddingTop() + getPaddingBottom() + 4);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f;
        canvas.drawLine(left(), y, left() + width(), y, trackPaint);
        canvas.drawLine(xOf(progressLow), y, xOf(progressHigh), y, rangePaint);
        canvas.drawCircle(xOf(progressLow), y, thumbRadius, thumbPaint);
        canvas.drawCircle(xOf(progressHigh), y, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is taken; on a tie the one that can still move that way.
                float toLow = Math.abs(x - xOf(progressLow));
                float toHigh = Math.abs(x - xOf(progressHigh));
                // Equal distances occur when both thumbs sit on one spot: a touch left of it takes
                // the low thumb, and a touch at or right of it takes the high one.
                dragging = toLow < toHigh || (toLow == toHigh && x < xOf(progressLow)) ? 1 : 2;
                // Keeps a scrolling parent from taking over the gesture once a thumb is grabbed.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch();
                }
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The release point is applied before dragging is cleared, so the last position
                // counts; later moves with dragging 0 change nothing.
                moveThumb(x);
                dragging = 0;
                if (listener != null) {
                    listener.onStopTrackingTouch();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(float x) {
        double value = progressAt(x);
        // The min and max stop the thumbs from crossing: dragging the low thumb past the high one
        // leaves it pinned at the high value.
        if (dragging == 1) {
            setProgressLow(Math.min(value, progressHigh));
        } else if (dragging == 2) {
            setProgressHigh(Math.max(value, progressLow));
        }
    }
}
