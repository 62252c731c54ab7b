/*
 * Draws a highlight marker for an MPAndroidChart chart: a point icon centred on the highlighted
 * entry, with the entry's Y value as text beside it. refreshContent stores the value string, and
 * draw then measures that string and places it to the right of and above the point. It moves the
 * text left or below when it would cross the chart's right or top edge.
 */
package com.branenex.client.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.branenex.client.R;
import com.branenex.client.util.Helper;

public class ChartMarkerView extends MarkerView {

    /**
     * Starts empty so draw can measure it before any entry has been highlighted.
     */
    protected String mValue = "";

    public ChartMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        mTextPaint.setColor(0xff36393d);
        mTextPaint.setTextSize(Helper.dp2px(getContext(), 16));
        mTextMarginX = Helper.dp2px(context, 10);
        mTextMarginY = Helper.dp2px(context, 8);

        // Kept as a float to centre the icon, while the bounds below use the rounded pixel size of
        // the same dimension.
        iconSize = getResources().getDimension(R.dimen.recorid_icon_size);
        mPointIcon = ContextCompat.getDrawable(context, R.mipmap.ic_record_circular1);

        int size = getContext().getResources().getDimensionPixelSize(R.dimen.recorid_icon_size);
        mPointIcon.setBounds(0, 0, size, size);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Stores the text that draw will read; subclasses can override getValue to format it
        // differently.
        getValue(e);
        super.refreshContent(e, highlight);
    }

    public void getValue(Entry e) {
        mValue = String.valueOf(e.getY());
    }

    @Override
    public MPPointF getOffset() {
        // A zero offset means the marker is anchored exactly at the highlighted point, and
        // getOffsetForDrawingAtPoint returns it without any edge clamping.
        return new MPPointF(0, 0);
    }

    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        MPPointF offset = getOffset();

        return offset;
    }

    Rect textBounds = new Rect();
    private float mTextMarginX, mTextMarginY;

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        float left = -getWidth() / 2;
        float top = -getHeight() + iconSize / 2;

        // Saving lets restoreToCount undo both translations, so later chart drawing is not
        // shifted.
        int saveId = canvas.save();

        canvas.translate(posX, posY);

        // place the value text beside the point, flipping it when it would leave the chart
        float xp = mTextMarginX;
        float yp = -mTextMarginY;
        mTextPaint.getTextBounds(mValue, 0, mValue.length(), textBounds);
        Chart chart = getChartView();
        // For example, with posX 900, a margin of 30, a text width of 80 and a chart width of
        // 1000, the sum 1010 overflows, so xp becomes -110 and the text ends a margin to the left
        // of the point.
        if (posX + xp + textBounds.width() > chart.getWidth()) {
            xp = -xp - textBounds.width();
        }

        // yp is the text baseline; if the text top would go above the view, the text flips below
        // the point to margin minus height.
        if (posY + yp - textBounds.height() < 0) {
            yp = -yp - textBounds.height();
        }

        canvas.drawText(mValue, xp, yp, mTextPaint);

        // center the point icon on the entry
        canvas.translate(-iconSize / 2, -iconSize / 2);
        mPointIcon.draw(canvas);
        canvas.restoreToCount(saveId);

    }

    private float iconSize;
    private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable mPointIcon;
}
