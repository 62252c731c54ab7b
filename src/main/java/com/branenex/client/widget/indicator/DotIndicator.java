/*
 * Draws a horizontal row of equal dots, one per page, with the row of dot centres centred in the
 * view width, and marks the current page by redrawing its dot in the selected colour. Every
 * constructor calls init, which sets the radius, the spacing and the colours. setPageNum and
 * setCurrentPage store the values that onDraw reads. onDraw draws nothing while the page count is
 * zero or less.
 */
package com.branenex.client.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.util.ImageUtils;

public class DotIndicator extends View {
    /**
     * Default dot colours. setThumbColor and setTrackColor replace them together with the copies
     * that onDraw actually reads.
     */
    private int thumbColor = Color.parseColor("#FF3F5C");
    private int trackColor = Color.parseColor("#D9D9D9");
    private Paint paint;
    private float dotRadius;
    private int pageNum;
    private int currentPage;
    private int selectedColor;
    private int normalColor;
    private int dotSpacing;

    /**
     * The radius and the centre-to-centre spacing are given in dp and converted to pixels by
     * ImageUtils.dpToPx.
     */
    private void init(){
        dotRadius = ImageUtils.dpToPx(3.0F);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedColor = thumbColor;
        normalColor = trackColor;
        dotSpacing = ImageUtils.dpToPx(14.0F);
    }

    public DotIndicator(Context context) {
        super(context);
        init();
    }

    public DotIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DotIndicator(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    public void setCurrentPage(int currentPage){
        this.currentPage = currentPage;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageNum <= 0){
            return;
        }
        int totalWidth = getWidth();
        // The space left after the gaps between dot centres is split equally on both sides. For
        // example, width 200, 4 pages and spacing 28 give 200 - 3*28 = 116, startLeft 58, and
        // centres 58, 86, 114 and 142, leaving 58 on each side.
        float leftWidth = totalWidth - (pageNum - 1) * dotSpacing;
        float startLeft = leftWidth * 0.5f;
        paint.setColor(normalColor);
        for (int i = 0; i < pageNum; i++) {
            float left = i * dotSpacing + startLeft;
            // The centre y equals the radius, so the dots touch the top edge of the view.
            canvas.drawCircle(left, dotRadius, dotRadius, paint);
        }

        // The selected dot is drawn last at the same centre, so it covers that unselected dot.
        // currentPage is not range-checked, so a value outside 0 to pageNum-1 is drawn outside the
        // row.
        paint.setColor(selectedColor);
        float sLeft = currentPage * dotSpacing + startLeft;
        canvas.drawCircle(sLeft, dotRadius, dotRadius, paint);

    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setThumbColor(int thumbColor) {
        this.thumbColor = thumbColor;
        selectedColor = thumbColor;
    }

    public void setTrackColor(int trackColor) {
        this.trackColor = trackColor;
        normalColor = trackColor;
    }
}
