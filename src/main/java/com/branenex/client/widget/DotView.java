/*
 * Draws a vertical column of filled dots centred horizontally, fitting as many as the height
 * allows. The constructor reads colour, spacing and radius from the DotView attributes,
 * onSizeChanged records the size, and onDraw lays the dots out from it.
 */
package com.branenex.client.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.branenex.client.R;

public class DotView extends View {
    private Paint dotPaint = new Paint();
    private int viewWidth;
    private int viewHeight;
    private float dotRadius;
    private float dotSpacing;

    public DotView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index within the DotView styleable: 0 is the colour (red by
        // default), 1 the spacing and 2 the radius, both 10 px by default.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DotView);
        dotRadius = a.getDimension(2, 10);
        dotSpacing = a.getDimension(1, 10);
        dotPaint.setColor(a.getColor(0, Color.RED));
    }


    protected void drawDots(Canvas canvas) {

        float startX = viewWidth / 2;

        float startY = dotRadius;

        // Each dot takes one diameter plus one spacing, and startY is advanced before each draw,
        // so centres fall at 3r + s, 5r + 2s and so on: r 10, s 10 and height 300 give 10 dots
        // centred at 40, 70 … 310.
        int count = (int) Math.floor(viewHeight / (dotRadius * 2 + dotSpacing));

        for (int i = 0; i < count; i++) {
            canvas.drawCircle(startX, startY = startY + dotRadius * 2 + dotSpacing, dotRadius, dotPaint);
        }


    }
    @Override
    protected void onDraw(Canvas canvas) {
        drawDots(canvas);
        super.onDraw(canvas);
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Zero sizes are ignored; until the first non-zero size both fields are 0, so the count is
        // 0 and no dots are drawn.
        if (w > 0 && h > 0) {
            viewWidth = w;
            viewHeight = h;
        }
    }
}
