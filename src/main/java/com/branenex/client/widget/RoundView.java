/*
 * Adds only constructors to its parent round view, so it draws as that class does.
 */
package com.branenex.client.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.branenex.client.view.philips.widget.PhilipsRoundView;

/**
 * Round progress ring of the free-sport screen and the cash-back layouts; draws like
 * PhilipsRoundView.
 */
public class RoundView extends PhilipsRoundView {
    /**
     * There is no Context-only constructor, so it is built from layout XML.
     */
    public RoundView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
