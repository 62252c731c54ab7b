/*
 * Plots one list of values as a connected line with a dot per point, lays the points out from the
 * right edge, and shifts them by a drag offset. setChartData replaces the series and returns to
 * the newest point. refreshChartData replaces it with a longer series but keeps the offset. Both
 * go through fill, which merges the optional map into parallel label and value lists. onDraw
 * scales the values, and the target if there is one, into a band between top and bottom margins.
 * onTouchEvent changes scrollOffset within 0..maxOffset and calls the listener when a rightward
 * drag hits the limit.
 */
package com.branenex.client.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.branenex.client.views.index_page.bean.BodyXYBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A horizontally scrollable line chart of one body value (type 1 weight, 2 waist, 3 BMI): one point
 * per measurement, the newest at the right, a dashed line at the target value. Dragging to the
 * oldest point tells the listener, which can load older points and hand them in again.
 */
public class ChartView extends View {

    public interface OnEdgeListener {
        /** The user scrolled to the oldest point shown. */
        void onReachEdge();
    }

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint targetPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /**
     * The horizontal distance between neighbouring points, and also the margin kept at each end of
     * the chart.
     */
    private final float pointSpacing;
    private final List<String> labels = new ArrayList<>();
    private final List<Float> values = new ArrayList<>();
    private int type;
    private float target;
    private int count;
    /** How far the chart is dragged to the right (px, 0 = newest point at the right edge). */
    private float scrollOffset;
    private float lastX;
    private OnEdgeListener listener;

    public ChartView(Context context) {
        this(context, null);
    }

    public ChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        pointSpacing = 48 * density;
        linePaint.setColor(Color.parseColor("#212121"));
        linePaint.setStrokeWidth(2 * density);
        linePaint.setStyle(Paint.Style.STROKE);
        pointPaint.setColor(Color.parseColor("#212121"));
        targetPaint.setColor(Color.parseColor("#FF3F5C"));
        targetPaint.setStrokeWidth(density);
        targetPaint.setStyle(Paint.Style.STROKE);
        targetPaint.setPathEffect(new DashPathEffect(new float[]{4 * density, 4 * density}, 0));
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextSize(10 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setListener(OnEdgeListener listener) {
        this.listener = listener;
    }

    /**
     * Shows a series: x labels come from the points map (keyed by the raw x value) when present,
     * else the raw x value; target is drawn as a dashed line when above 0; count is the number of
     * measurements the server has.
     */
    public void setChartData(int type, Map<String, BodyXYBean> points, List<String> xValues, List<Float> yValues, float target, int count) {
        this.type = type;
        this.target = target;
        this.count = count;
        fill(points, xValues, yValues);
        scrollOffset = 0;
        invalidate();
    }

    /** Takes a longer series (older points prepended) and keeps the points in view where they were. */
    public void refreshChartData(int type, Map<String, BodyXYBean> points, List<String> xValues, List<Float> yValues, int count) {
        // Worked out before fill overwrites labels, so this is how many points the new series
        // adds.
        int added = xValues == null ? 0 : xValues.size() - labels.size();
        this.type = type;
        // A negative count keeps the previous value.
        if (count >= 0) {
            this.count = count;
        }
        fill(points, xValues, yValues);
        // Points are placed relative to the right edge, so older points prepended to the series
        // land further left; an unchanged offset leaves the points on screen where they were.
        if (added > 0) {
            scrollOffset = Math.max(0, scrollOffset);
        }
        invalidate();
    }

    private void fill(Map<String, BodyXYBean> points, List<String> xValues, List<Float> yValues) {
        labels.clear();
        values.clear();
        if (xValues == null || yValues == null) {
            return;
        }
        // Pairs entries up to the length of the shorter list, and extra entries in the longer list
        // are dropped. A null list leaves the chart empty.
        for (int i = 0; i < xValues.size() && i < yValues.size(); i++) {
            String x = xValues.get(i);
            BodyXYBean bean = points == null ? null : points.get(x);
            // A map entry for this x overrides both the label (when its x is set) and the list's y
            // value. A null y is drawn as 0.
            labels.add(bean != null && bean.getX() != null ? bean.getX() : x);
            Float y = bean != null ? Float.valueOf(bean.getY()) : yValues.get(i);
            values.add(y == null ? 0f : y);
        }
    }

    private float maxOffset() {
        // The largest offset brings the oldest point to one spacing from the left edge. Example:
        // width 1080, spacing 144 and 20 points give 19*144 - (1080 - 288) = 1944. A series that
        // fits on screen gives 0, so it cannot be dragged.
        return Math.max(0, (values.size() - 1) * pointSpacing - (getWidth() - 2 * pointSpacing));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred height is 160dp, adjusted to the parent's height spec; the width is
        // whatever the parent offers.
        int height = (int) (160 * density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (values.isEmpty()) {
            return;
        }
        float top = 16 * density;
        // The 24dp at the bottom leaves room for the x labels drawn at 6dp above the bottom edge.
        float bottom = getHeight() - 24 * density;
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (Float v : values) {
            min = Math.min(min, v);
            max = Math.max(max, v);
        }
        // Including the target in the range keeps the dashed line inside the plot band.
        if (target > 0) {
            min = Math.min(min, target);
            max = Math.max(max, target);
        }
        // A flat series with no target would give a zero range. Using 1 instead puts every point
        // on the bottom line rather than dividing by zero.
        float range = max - min == 0 ? 1 : max - min;
        // The x position of the newest point; a larger offset moves every point to the right.
        float right = getWidth() - pointSpacing + scrollOffset;
        Path path = new Path();
        for (int i = 0; i < values.size(); i++) {
            float x = right - (values.size() - 1 - i) * pointSpacing;
            // Example: with min 60 and max 70, the value 65 is drawn halfway between bottom and
            // top.
            float y = bottom - (values.get(i) - min) / range * (bottom - top);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
            canvas.drawCircle(x, y, 3 * density, pointPaint);
            canvas.drawText(labels.get(i), x, getHeight() - 6 * density, textPaint);
            // Only the newest point shows its value, with one decimal. Locale.US keeps the decimal
            // mark a dot.
            if (i == values.size() - 1) {
                canvas.drawText(String.format(Locale.US, "%.1f", values.get(i)), x, y - 6 * density, textPaint);
            }
        }
        canvas.drawPath(path, linePaint);
        if (target > 0) {
            float ty = bottom - (target - min) / range * (bottom - top);
            // The target line spans the full width, whatever the drag offset.
            canvas.drawLine(0, ty, getWidth(), ty, targetPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                // Stops a scrolling parent from taking over the drag; the lock is released on up
                // or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastX;
                lastX = event.getX();
                float max = maxOffset();
                // Dragging right (positive dx) raises the offset and brings older points into
                // view.
                scrollOffset = Math.max(0, Math.min(max, scrollOffset + dx));
                invalidate();
                // This fires on every move that pushes against the limit, so it can fire many
                // times in one drag. When the series fits on screen (limit 0), it fires on the
                // first rightward move.
                if (dx > 0 && scrollOffset >= max && listener != null) {
                    listener.onReachEdge();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
