/*
 * Draws a TextView's text with a two-color linear gradient by installing a LinearGradient shader
 * on its paint. Colors and direction come from layout attributes read once in the constructor. The
 * shader is rebuilt in onLayout when the bounds change, running top to bottom by default or left
 * to right when horizontal is set. A static helper applies a multi-color gradient to any TextView,
 * sized to its current text.
 */
package com.branenex.client.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.branenex.client.R;

public class ShaderTextView extends AppCompatTextView {
    private int startColor = Color.WHITE;
    private int endColor = Color.BLACK;
    private boolean horizontal;

    /**
     * Sets colors[0] as the plain text color, then lays a diagonal gradient from the origin to
     * (text width, text size), so call it after the text is set; later text changes keep the old
     * width. Exceptions, such as an empty array or LinearGradient rejecting fewer than two colors,
     * are logged and swallowed.
     */
    public static void applyGradient(final TextView textView, int[] colors) {
        try {
            textView.setTextColor(colors[0]);
            final float textWidth = textView.getPaint().measureText(textView.getText().toString());
            LinearGradient linearGradient = new LinearGradient(0.0f, 0.0f, textWidth, textView.getTextSize(), colors, null, Shader.TileMode.CLAMP);
            textView.getPaint().setShader(linearGradient);
        } catch (Exception e) {
            Log.e(ShaderTextView.class.getSimpleName(), e.toString());
        }
    }

    public ShaderTextView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShaderTextView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShaderTextView, defStyleAttr, 0);

        // Attributes are read by raw index into the styleable array: 2 is start, 0 is end, 1 is
        // horizontal. Unset ones keep the defaults white, black and false.
        if (a.hasValue(2)) startColor = a.getColor(2, Color.WHITE);
        if (a.hasValue(0)) endColor = a.getColor(0, Color.BLACK);
        if (a.hasValue(1)) horizontal = a.getBoolean(1, false);

        a.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // A shader is built only when bounds changed. For example, with height 40 the vertical
        // gradient runs from startColor at y 0 to endColor at y 40, clamped beyond.
        if (changed)
            if (horizontal)
                getPaint().setShader(new LinearGradient(0, 0, getWidth(), 0, startColor, endColor, Shader.TileMode.CLAMP));
            else
                getPaint().setShader(new LinearGradient(0, 0, 0, getHeight(), startColor, endColor, Shader.TileMode.CLAMP));
    }
}
