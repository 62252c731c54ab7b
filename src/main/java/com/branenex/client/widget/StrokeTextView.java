/*
 * Draws outlined text by stacking two text layers. A private TextView copy, built from the same
 * attributes, strokes the glyphs in strokeColor and is drawn first. This view's own fill text is
 * drawn over it, optionally with a top-to-bottom gradient. The constructor creates the copy before
 * reading the stroke settings and styling it. onMeasure, onLayout and setLayoutParams keep the
 * copy's text, size, bounds and params in step with this view.
 */
package com.branenex.client.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.branenex.client.R;

public class StrokeTextView extends AppCompatTextView {
    private TextView strokeText = null;
    private int strokeColor = Color.WHITE;
    private int strokeWidth = 4;
    private boolean useGradient = false;
    private int gradientStartColor = Color.WHITE;
    private int gradientEndColor = Color.BLACK;

    public StrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView, defStyle, 0);
        // Styleable indices: 3 is stroke color and 4 is stroke width in pixels, falling back to
        // white and 4; 1 turns the gradient on; 2 and 0 are the gradient's start and end colors,
        // white and black by default.
        strokeColor = ta.hasValue(3) ? ta.getColor(3, 0xFFFFFFFF) : 0xFFFFFFFF;
        strokeWidth = ta.hasValue(4) ? ta.getDimensionPixelSize(4, 4) : 4;
        useGradient = ta.hasValue(1) && ta.getBoolean(1, false);
        gradientStartColor = ta.hasValue(2) ? ta.getColor(2, 0xFFFFFFFF) : 0xFFFFFFFF;
        gradientEndColor = ta.hasValue(0) ? ta.getColor(0, 0xFF000000) : 0xFF000000;
        ta.recycle();
    }

    public void configureStrokeText() {
        TextPaint paint = strokeText.getPaint();
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        strokeText.setTextColor(strokeColor);
        strokeText.setGravity(getGravity());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke layer is drawn first so the fill text from super.onDraw lies on top, leaving
        // the outline around it.
        strokeText.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        strokeText.layout(left, top, right, bottom);
        // The gradient spans the view's height and is rebuilt only when the layout changed, so the
        // shader follows size changes.
        if (useGradient && changed) {
            TextPaint p = getPaint();
            p.setShader(new LinearGradient(0, 0, 0, getHeight(), gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence text = strokeText.getText();
        // Copies the current text into the stroke layer whenever they differ and posts a redraw.
        if (text == null || !text.equals(getText())) {
            strokeText.setText(getText());
            postInvalidate();
        }

        // 宽度测量值额外加宽
        int virtualWeight = widthMeasureSpec + 40;
        super.onMeasure(virtualWeight, heightMeasureSpec);
        strokeText.measure(virtualWeight, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(android.view.ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        strokeText.setLayoutParams(params);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        strokeText = new TextView(context, attrs, defStyle);
        readAttributes(context, attrs, defStyle);
        configureStrokeText();
    }
}
