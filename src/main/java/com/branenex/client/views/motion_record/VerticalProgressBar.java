/*
 * Draws a standard ProgressBar vertically. onSizeChanged hands the superclass swapped width and
 * height, so it lays out as if horizontal, and onDraw rotates the canvas to paint that layout
 * upright.
 */
package com.branenex.client.views.motion_record;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 类名：VerticalProgressBar
 */

public class VerticalProgressBar extends ProgressBar {

    public VerticalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VerticalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        //旋转回来并进行矩阵变换
        canvas.rotate(-90);
        // A -90 degree rotation leaves the drawing above the view; shifting by -height moves it
        // back into the visible bounds.
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);

    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        //交换宽高，以便竖向绘制
        super.onSizeChanged(h,w,oldh,oldw);
    }


}
