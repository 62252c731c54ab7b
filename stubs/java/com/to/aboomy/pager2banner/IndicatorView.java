// Stand-in for Pager2Banner (not served by Maven): only the members this app calls.
package com.to.aboomy.pager2banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.RelativeLayout;

/** A row of dots, one per page; the dot of the current page takes the selector colour. */
public class IndicatorView extends View implements Indicator {
    public static final int INDICATOR_CIRCLE = 0;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private RelativeLayout.LayoutParams params;
    private int pagerCount;
    private int selected;
    private int indicatorColor = Color.GRAY;
    private int selectorColor = Color.WHITE;
    private float radius;
    private float ratio = 1f;
    private float spacing;
    private int style = INDICATOR_CIRCLE;

    public IndicatorView(Context context) {
        super(context);
        radius = dip2px(3.5f);
        spacing = dip2px(10f);
    }

    private float dip2px(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    public IndicatorView setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
        return this;
    }

    public IndicatorView setIndicatorSelectorColor(int color) {
        selectorColor = color;
        invalidate();
        return this;
    }

    /** Dot radius in dp. */
    public IndicatorView setIndicatorRadius(float radiusDp) {
        radius = dip2px(radiusDp);
        requestLayout();
        return this;
    }

    /** Dot width as a multiple of its height (1 = round). */
    public IndicatorView setIndicatorRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
        return this;
    }

    /**
     * The style is stored, but onDraw draws the same rounded dots for every style, whereas the
     * library draws each of its styles differently.
     */
    public IndicatorView setIndicatorStyle(int style) {
        this.style = style;
        invalidate();
        return this;
    }

    @Override
    public void initIndicatorCount(int pagerCount) {
        this.pagerCount = pagerCount;
        if (selected >= pagerCount) selected = 0;
        setVisibility(pagerCount > 1 ? VISIBLE : GONE);
        requestLayout();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public RelativeLayout.LayoutParams getParams() {
        if (params == null) {
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.bottomMargin = (int) dip2px(10f);
        }
        return params;
    }

    /**
     * This stub ignores scrolling, so the dots only change on selection; the library's
     * IndicatorView moves the selected dot along as the page is dragged.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selected = pagerCount == 0 ? 0 : position % pagerCount;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private float dotWidth() {
        return radius * 2 * ratio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = pagerCount == 0 ? 0 : (int) Math.ceil(pagerCount * dotWidth() + (pagerCount - 1) * spacing);
        setMeasuredDimension(w + getPaddingLeft() + getPaddingRight(),
                (int) Math.ceil(radius * 2) + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getPaddingLeft();
        float top = getPaddingTop();
        for (int i = 0; i < pagerCount; i++) {
            paint.setColor(i == selected ? selectorColor : indicatorColor);
            rect.set(x, top, x + dotWidth(), top + radius * 2);
            canvas.drawRoundRect(rect, radius, radius, paint);
            x += dotWidth() + spacing;
        }
    }
}
