/*
 * Ties the picker's range to its labels and adapts the platform listener to report this subclass.
 */
package com.branenex.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * A wheel of labelled choices. Setting the labels makes the values run from 0 to labels - 1; the
 * listener hears the old and the new value each time the wheel settles on another one.
 */
public class NumberPickerView extends NumberPicker {

    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }

    public NumberPickerView(Context context) {
        super(context);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setDisplayedValues(String[] displayedValues) {
        // The platform picker checks the labels against the current range, so the old labels go
        // first and the range follows the new ones.
        super.setDisplayedValues(null);
        // A null or empty array leaves min and max as they were.
        if (displayedValues != null && displayedValues.length > 0) {
            // Min is set before max so the range stays valid; e.g. labels {"S", "M", "L"} give
            // values 0 to 2.
            setMinValue(0);
            setMaxValue(displayedValues.length - 1);
        }
        super.setDisplayedValues(displayedValues);
    }

    public void setOnValueChangedListener(final OnValueChangeListener listener) {
        // The wrapper passes this instance, not the platform's picker argument; null removes the
        // listener.
        super.setOnValueChangedListener(listener == null ? null
                : (picker, oldVal, newVal) -> listener.onValueChange(NumberPickerView.this, oldVal, newVal));
    }
}
