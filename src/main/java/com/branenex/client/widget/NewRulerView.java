/*
 * Fixes the base ruler's range in the constructor and wraps the listener, so one listener can tell
 * several rulers apart.
 */
package com.branenex.client.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Ruler for a weight or a distance: 0 to 200 in steps of 0.1 until setValue or setMaxValue changes it.
 * The listener also hears which ruler changed.
 */
public class NewRulerView extends RulerView {

    public interface OnValueChangeListener {
        void onValueChange(NewRulerView view, float value);
    }

    public NewRulerView(Context context) {
        this(context, null);
    }

    public NewRulerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewRulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Starts at 0 until a caller sets another value or range.
        setValue(0, 0, 200, 0.1f);
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        // The cast picks the base-class setter; the wrapper adds this view to each callback, and
        // null clears the listener.
        setOnValueChangeListener(listener == null ? null : (RulerView.OnValueChangeListener) value -> listener.onValueChange(this, value));
    }
}
