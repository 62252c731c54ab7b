/*
 * Draws a horizontal color strip that fills the whole view as a rounded rectangle. The palette is
 * chosen from a layout attribute read at construction. The gradient and paint are rebuilt on every
 * draw from the current measured width, so the strip stretches with the view.
 */
package com.branenex.client.views.cydetor.preview;

import app.color.GradientColors;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.branenex.client.R;

import app.util.ImageUtils;

public class ColorFulLineView extends View {

    private Paint paint;
    private LinearGradient gradient;
    private Context context;
    private int mode;

    public ColorFulLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public ColorFulLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Reads the styleable attribute at index 0 as the palette mode, defaulting to 0 when it is
     * absent, and recycles the array straight after reading.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ColorFulLineView);
        if (typedArray != null) {
            mode = typedArray.getInteger(0, 0);
            typedArray.recycle();
        }
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Mode 1 picks palette A, mode 2 picks B, and any other value falls back to C. Null
        // positions space the colors evenly from x=0 to the measured width, and CLAMP repeats the
        // end colors beyond that.
        if (mode == 1) {
            gradient = new LinearGradient(0, 0, getMeasuredWidth(), 0, GradientColors.PALETTE_A, null, Shader.TileMode.CLAMP);
        } else if (mode == 2) {
            gradient = new LinearGradient(0, 0, getMeasuredWidth(), 0, GradientColors.PALETTE_B, null, Shader.TileMode.CLAMP);
        } else {
            gradient = new LinearGradient(0, 0, getMeasuredWidth(), 0, GradientColors.PALETTE_C, null, Shader.TileMode.CLAMP);
        }
        paint = new Paint();
        paint.setShader(gradient);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(ImageUtils.dpToPxWithContext(context, 6f));
        // The rect spans the full measured size, with a 3 dp corner radius on both axes.
        canvas.drawRoundRect(
                new RectF(0, 0, width, height),
                ImageUtils.dpToPxWithContext(context, 3f),
                ImageUtils.dpToPxWithContext(context, 3f),
                paint
        );
    }
}
