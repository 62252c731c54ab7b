/*
 * Paints the text of an AppCompatTextView with a linear gradient by putting a LinearGradient
 * shader on the view's own text paint. The constructors read three colours and a direction from
 * styled attributes. onLayout then builds the shader, because the gradient spans the view's
 * current width or height and so has to be rebuilt when the bounds change. A centre colour of 0
 * selects a two-colour gradient; any other value selects the three-colour gradient held in
 * gradientColors.
 */
package com.branenex.client.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.branenex.client.R;

public class GradientTextView extends AppCompatTextView {

    private int startColor = 0;
    private int centerColor = 0;
    private int endColor = 0;
    private Paint paint;
    private boolean horizontal;
    private boolean needsUpdate = false;

    private float viewWidth = 0.0F;
    private float viewHeight = 0.0F;

    /**
     * Black placeholders that initAttributes overwrites with start, centre and end colours, in
     * that order.
     */
    private int[] gradientColors = {Color.BLACK, Color.BLACK, Color.BLACK};

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public GradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * The gradient runs from the origin to viewWidth along x, or to viewHeight along y, and REPEAT
     * tiles it beyond that span. For example, with horizontal true, width 200, start red and end
     * blue, x=0 is red and x=200 is blue.
     */
    private void updateShader() {
        if (horizontal) {
            // Colour 0 is fully transparent black, so a zero centre colour is treated as absent
            // rather than as a middle stop.
            if (centerColor == 0) {
                paint.setShader(
                        new LinearGradient(0, 0, viewWidth, 0, startColor, endColor, Shader.TileMode.REPEAT)
                );
            } else {
                // Passing null positions spaces the three colours evenly, at 0, 0.5 and 1.
                paint.setShader(
                        new LinearGradient(0, 0, viewWidth, 0, gradientColors, null, Shader.TileMode.REPEAT)
                );
            }
        } else {
            if (centerColor == 0) {
                paint.setShader(
                        new LinearGradient(0, 0, 0, viewHeight, startColor, endColor, Shader.TileMode.REPEAT)
                );
            } else {
                paint.setShader(
                        new LinearGradient(0, 0, 0, viewHeight, gradientColors, null, Shader.TileMode.REPEAT)
                );
            }
        }
        this.needsUpdate = false;
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // The indices are positions in the GradientTextView styleable array. Each missing colour
        // defaults to 0, so leaving out the centre colour gives the two-colour gradient.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GradientTextView);
        // 值为"2"时垂直渐变,否则水平渐变
        horizontal = !"2".equals(a.getString(2));
        startColor = a.getColor(3, 0);
        centerColor = a.getColor(0, 0);
        endColor = a.getColor(1, 0);
        gradientColors[0] = startColor;
        gradientColors[1] = centerColor;
        gradientColors[2] = endColor;
        a.recycle();

        // getPaint returns the paint that draws the text, so a shader set on it recolours the
        // glyphs.
        paint = getPaint();
    }

    private void setCenterColor(int color) {
        centerColor = getContext().getResources().getColor(color);
        gradientColors[1] = color;
    }

    private void setEndColor(int color) {
        endColor = getContext().getResources().getColor(color);
        gradientColors[2] = color;
    }

    private void setStartColor(int color) {
        startColor = getContext().getResources().getColor(color);
        gradientColors[0] = color;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The first layout normally reports changed, so the shader exists before the first draw.
        // It is rebuilt on every later size change.
        if (changed || needsUpdate) {
            this.viewWidth = this.getWidth();
            this.viewHeight = this.getHeight();
            updateShader();
        }
    }

}
