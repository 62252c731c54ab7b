/*
 * Draws a pill-shaped bar filled with a five-color linear gradient. setSize sets the gradient's
 * span and the width returned by getRealWidth; the shader is attached to the paint only there.
 * onDraw fills the whole measured area with corners of half the height, so the ends are
 * semicircles. The gradient runs from (0,0) to (w,h) of setSize, which may differ from the
 * measured size. CLAMP extends the end colors past that span.
 */
package com.branenex.client.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.color.GradientColors;

public class GradientProgress extends View {
    /**
     * With null positions, the five colors are spread evenly along the gradient.
     */
    public static final int[] GRADIENT_COLORS = { Color.parseColor("#8490FF"), Color.parseColor("#5ED0E9"), Color.parseColor("#7EE36E"), Color.parseColor("#FFDB5B"), Color.parseColor("#FF3F5C") };
    private LinearGradient gradient = new LinearGradient(0, 0, 0, 0, GRADIENT_COLORS, null, Shader.TileMode.CLAMP);
    private Paint paint = new Paint();
    private RectF bounds = new RectF(0, 0, 0, 0);
    private float offsetX = 0;
    private float offsetY = 0;
    /**
     * Returns 1 until setSize is called.
     */
    private int realWidth = 1;
    public GradientProgress(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientProgress(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSize(int w, int h) {
        realWidth = w;

        gradient = new LinearGradient(0f, 0f, w, h, GRADIENT_COLORS, null, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
    }

    public int getRealWidth() {
        return realWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int w = getMeasuredWidth();
        int h = getMeasuredHeight();

        bounds.set(0f, 0f, w, h);
        // Radius is half the height, e.g. 20 px high gives a radius of 10.
        canvas.drawRoundRect(bounds, h / 2f, h / 2f, paint);
    }
}
