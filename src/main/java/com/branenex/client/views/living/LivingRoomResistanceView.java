/*
 * Text view that shows the current resistance level as a centred number. setResistance keeps the
 * stored value and the shown text in step, and getResistance returns the last value set.
 */
package com.branenex.client.views.living;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 当前阻力档位
 */
public class LivingRoomResistanceView extends AppCompatTextView {
    private int resistance;

    public LivingRoomResistanceView(Context context) {
        this(context, null);
    }

    public LivingRoomResistanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setResistance(int resistance) {
        // The field is stored before the text is set, so the getter and the displayed digits
        // always agree; a negative value shows with its minus sign.
        this.resistance = resistance;
        setText(String.valueOf(resistance));
    }

    public int getResistance() {
        return resistance;
    }
}
