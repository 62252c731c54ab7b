// Stand-in for MPAndroidChart (not served by Maven): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.text.DecimalFormat;

/**
 * Draws its data sets as lines (straight or cubic) over a value grid, with x labels. Touching the
 * chart picks the nearest entry by x and draws the highlight lines and the marker there.
 * Zooming is not offered.
 */
public class LineChart extends Chart<LineData> {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private boolean mScaleEnabled = true;
    private boolean mPinchZoom;
    private boolean mDoubleTapToZoom = true;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    private final Path path = new Path();
    private final DecimalFormat format = new DecimalFormat("#.#");
    private float xMin, xMax, yMin, yMax;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /**
     * This flag is only stored and never read here, while in MPAndroidChart it turns touch scaling
     * on or off.
     */
    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoom = enabled;
    }

    private boolean computeRange() {
        if (mData == null || mData.getEntryCount() == 0) return false;
        xMin = mData.getXMin();
        xMax = mData.getXMax();
        if (xMax == xMin) xMax = xMin + 1;
        float dataMin = mData.getYMin();
        float dataMax = mData.getYMax();
        YAxis axis = mAxisLeft.isEnabled() || !mAxisRight.isEnabled() ? mAxisLeft : mAxisRight;
        float space = Math.max(1f, Math.abs(dataMax - dataMin)) * 0.1f;
        yMax = axis.isAxisMaxCustom() ? axis.getAxisMaximum() : dataMax + space;
        yMin = Math.min(dataMin - space, yMax - 1);
        return true;
    }

    private float px(float x) {
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    private float py(float y) {
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }

    private void textStyle(com.github.mikephil.charting.components.ComponentBase c) {
        textPaint.setTextSize(dp(c.getTextSize()));
        textPaint.setColor(c.getTextColor());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!computeRange()) return;
        float pad = dp(8);
        textStyle(mXAxis);
        float labelHeight = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled() ? textPaint.getTextSize() + dp(4) : 0;
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float legendHeight = getLegend().isEnabled() ? dp(getLegend().getTextSize()) + dp(4) : 0;
        content.set(getPaddingLeft() + pad, getPaddingTop() + pad + (bottom ? 0 : labelHeight),
                getWidth() - getPaddingRight() - pad,
                getHeight() - getPaddingBottom() - pad - (bottom ? labelHeight : 0) - legendHeight);
        if (content.width() <= 0 || content.height() <= 0) return;

        drawYAxis(canvas, mAxisLeft, true);
        drawYAxis(canvas, mAxisRight, false);
        drawXAxis(canvas, bottom);
        for (ILineDataSet set : mData.getDataSets()) drawSet(canvas, set);
        drawHighlight(canvas);
        drawDescriptionAndLegend(canvas);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) return;
        int count = axis.getLabelCount();
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(axis.getGridColor());
        gridPaint.setStrokeWidth(dp(axis.getGridLineWidth()));
        gridPaint.setPathEffect(axis.getGridDashPathEffect());
        textStyle(axis);
        for (int i = 0; i < count; i++) {
            float value = yMin + (yMax - yMin) * i / (count - 1);
            float y = py(value);
            if (axis.isDrawGridLinesEnabled()) {
                path.reset();
                path.moveTo(content.left, y);
                path.lineTo(content.right, y);
                canvas.drawPath(path, gridPaint);
            }
            if (axis.isDrawLabelsEnabled()) {
                String label = format.format(value);
                float x = left ? content.left : content.right - textPaint.measureText(label);
                canvas.drawText(label, x, y - dp(2), textPaint);
            }
        }
        gridPaint.setPathEffect(null);
        if (axis.isDrawZeroLineEnabled() && yMin < 0 && yMax > 0) {
            canvas.drawLine(content.left, py(0), content.right, py(0), gridPaint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            float x = left ? content.left : content.right;
            canvas.drawLine(x, content.top, x, content.bottom, gridPaint);
        }
    }

    private void drawXAxis(Canvas canvas, boolean bottom) {
        if (!mXAxis.isEnabled()) return;
        int count = mXAxis.getLabelCount();
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(mXAxis.getGridColor());
        gridPaint.setStrokeWidth(dp(mXAxis.getGridLineWidth()));
        gridPaint.setPathEffect(mXAxis.getGridDashPathEffect());
        textStyle(mXAxis);
        for (int i = 0; i < count; i++) {
            float value = xMin + (xMax - xMin) * i / (count - 1);
            float x = px(value);
            if (mXAxis.isDrawGridLinesEnabled()) {
                path.reset();
                path.moveTo(x, content.top);
                path.lineTo(x, content.bottom);
                canvas.drawPath(path, gridPaint);
            }
            if (mXAxis.isDrawLabelsEnabled()) {
                String label = format.format(value);
                float w = textPaint.measureText(label);
                float left = Math.max(0, Math.min(getWidth() - w, x - w / 2));
                float y = bottom ? content.bottom + dp(4) + textPaint.getTextSize() : content.top - dp(4);
                canvas.drawText(label, left, y, textPaint);
            }
        }
        gridPaint.setPathEffect(null);
        if (mXAxis.isDrawAxisLineEnabled()) {
            float y = bottom ? content.bottom : content.top;
            canvas.drawLine(content.left, y, content.right, y, gridPaint);
        }
    }

    private void drawSet(Canvas canvas, ILineDataSet set) {
        int n = set.getEntryCount();
        if (n == 0) return;
        path.reset();
        Entry first = set.getEntryForIndex(0);
        path.moveTo(px(first.getX()), py(first.getY()));
        for (int i = 1; i < n; i++) {
            Entry cur = set.getEntryForIndex(i);
            if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                Entry prevPrev = set.getEntryForIndex(Math.max(i - 2, 0));
                Entry prev = set.getEntryForIndex(i - 1);
                Entry next = set.getEntryForIndex(Math.min(i + 1, n - 1));
                float intensity = 0.2f;
                float c1x = px(prev.getX()) + (px(cur.getX()) - px(prevPrev.getX())) * intensity;
                float c1y = py(prev.getY()) + (py(cur.getY()) - py(prevPrev.getY())) * intensity;
                float c2x = px(cur.getX()) - (px(next.getX()) - px(prev.getX())) * intensity;
                float c2y = py(cur.getY()) - (py(next.getY()) - py(prev.getY())) * intensity;
                path.cubicTo(c1x, c1y, c2x, c2y, px(cur.getX()), py(cur.getY()));
            } else {
                path.lineTo(px(cur.getX()), py(cur.getY()));
            }
        }
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(set.getLineWidth()));
        linePaint.setColor(set.getColor());
        canvas.drawPath(path, linePaint);

        linePaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(dp(9));
        textPaint.setColor(set.getColor());
        for (int i = 0; i < n; i++) {
            Entry e = set.getEntryForIndex(i);
            if (set.isDrawCirclesEnabled()) {
                linePaint.setColor(set.getCircleColor(i));
                // These are filled circles without a hole, unlike MPAndroidChart, whose circles
                // have a hole by default.
                canvas.drawCircle(px(e.getX()), py(e.getY()), dp(set.getCircleRadius()), linePaint);
            }
            if (set.isDrawValuesEnabled()) {
                String label = format.format(e.getY());
                canvas.drawText(label, px(e.getX()) - textPaint.measureText(label) / 2, py(e.getY()) - dp(5), textPaint);
            }
        }
    }

    private void drawHighlight(Canvas canvas) {
        if (mHighlight == null || mHighlight.getDataSetIndex() >= mData.getDataSets().size()) return;
        ILineDataSet set = mData.getDataSets().get(mHighlight.getDataSetIndex());
        float x = px(mHighlight.getX());
        float y = py(mHighlight.getY());
        gridPaint.setPathEffect(null);
        gridPaint.setColor(set.getHighLightColor());
        gridPaint.setStrokeWidth(dp(0.5f));
        canvas.drawLine(x, content.top, x, content.bottom, gridPaint);
        if (set.isHorizontalHighlightIndicatorEnabled()) canvas.drawLine(content.left, y, content.right, y, gridPaint);
        if (mMarker != null) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (e.getX() == mHighlight.getX() && e.getY() == mHighlight.getY()) {
                    mMarker.refreshContent(e, mHighlight);
                    mMarker.draw(canvas, x, y);
                    break;
                }
            }
        }
    }

    private void drawDescriptionAndLegend(Canvas canvas) {
        if (getDescription().isEnabled() && getDescription().getText() != null) {
            textStyle(getDescription());
            String text = getDescription().getText();
            canvas.drawText(text, getWidth() - getPaddingRight() - dp(5) - textPaint.measureText(text),
                    getHeight() - getPaddingBottom() - dp(5), textPaint);
        }
        if (getLegend().isEnabled()) {
            textStyle(getLegend());
            float x = getPaddingLeft() + dp(5);
            float y = getHeight() - getPaddingBottom() - dp(5);
            float box = textPaint.getTextSize();
            for (ILineDataSet set : mData.getDataSets()) {
                if (set.getLabel() == null) continue;
                linePaint.setStyle(Paint.Style.FILL);
                linePaint.setColor(set.getColor());
                canvas.drawRect(x, y - box, x + box, y, linePaint);
                x += box + dp(4);
                canvas.drawText(set.getLabel(), x, y, textPaint);
                x += textPaint.measureText(set.getLabel()) + dp(8);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null || mData.getEntryCount() == 0 || content.width() <= 0) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                // Every down or move picks the nearest entry, so tapping the picked entry again
                // does not clear it as it does in MPAndroidChart.
                highlightValue(nearest(event.getX(), event.getY()));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return false;
        }
    }

    /** The entry closest to the touch by x; among equal x, the closest by y. */
    private Highlight nearest(float touchX, float touchY) {
        Highlight best = null;
        float bestDx = Float.MAX_VALUE;
        float bestDy = Float.MAX_VALUE;
        for (int s = 0; s < mData.getDataSets().size(); s++) {
            ILineDataSet set = mData.getDataSets().get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float dx = Math.abs(px(e.getX()) - touchX);
                float dy = Math.abs(py(e.getY()) - touchY);
                if (dx < bestDx || (dx == bestDx && dy < bestDy)) {
                    bestDx = dx;
                    bestDy = dy;
                    best = new Highlight(e.getX(), e.getY(), s);
                }
            }
        }
        return best;
    }
}
