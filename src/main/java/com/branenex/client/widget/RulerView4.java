/*
 * Sets the shared ruler up for a target weight and wraps its value listener so callers also
 * receive the ruler instance. It also holds a current weight; setting that weight repaints the
 * view.
 */
package com.branenex.client.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Ruler for a target weight in kg: 30 to 200 in steps of 0.1; setCurrentWeight tells it the weight the user has now.
 * The listener also hears which ruler changed.
 */
public class RulerView4 extends RulerView {

    public interface OnValueChangeListener {
        void onValueChange(RulerView4 view, float value);
    }

    public RulerView4(Context context) {
        this(context, null);
    }

    public RulerView4(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RulerView4(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passes a start of 60, the bounds 30 and 200 and a step of 0.1 to the base ruler, before
        // any listener can be attached.
        setValue(60, 30, 200, 0.1f);
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        // A null listener clears the base listener instead of installing a lambda that would
        // dereference null; otherwise each base callback is forwarded with this ruler added as its
        // first argument.
        setOnValueChangeListener(listener == null ? null : (RulerView.OnValueChangeListener) value -> listener.onValueChange(this, value));
    }

    private float currentWeight;

    /** The weight the user has now; the target is picked relative to it. */
    public void setCurrentWeight(float currentWeight) {
        this.currentWeight = currentWeight;
        invalidate();
    }

    public float getCurrentWeight() {
        return currentWeight;
    }
}
