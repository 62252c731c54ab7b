/*
 * Fixes the base ruler's range in the constructor and wraps the listener, so each callback names
 * the ruler it came from.
 */
package com.branenex.client.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Ruler for a height in cm: 100 to 250 in steps of 1.
 * The listener also hears which ruler changed.
 */
public class RulerView3 extends RulerView {

    public interface OnValueChangeListener {
        void onValueChange(RulerView3 view, float value);
    }

    public RulerView3(Context context) {
        this(context, null);
    }

    public RulerView3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RulerView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Starts at 170 until a caller sets another value.
        setValue(170, 100, 250, 1);
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        // The cast picks the base-class setter; the wrapper adds this view to each callback, and
        // null clears it.
        setOnValueChangeListener(listener == null ? null : (RulerView.OnValueChangeListener) value -> listener.onValueChange(this, value));
    }
}
