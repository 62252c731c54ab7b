/*
 * Shows the coach's suggested speed or resistance for SHOW_MILLIS (3000 ms) and then hides. Each
 * new call restarts the timer instead of adding a second hide.
 */
package com.branenex.client.views.living;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 未连接设备时的建议速度/阻力提示
 */
public class LivingRoomNoConnectSuggestView extends FrameLayout {
    private static final long SHOW_MILLIS = 3000;
    private final TextView textView;
    /**
     * Kept as one instance so removeCallbacks can cancel the pending hide in both showScore and
     * hide.
     */
    private final Runnable hideTask = this::hide;

    public LivingRoomNoConnectSuggestView(Context context) {
        this(context, null);
    }

    public LivingRoomNoConnectSuggestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(GONE);
    }

    /**
     * @param value     建议值
     * @param speedMode true 为速度（km/h），false 为阻力档位
     */
    public void showScore(float value, boolean speedMode) {
        // Speed mode prints the float as it is, so 6.5 reads 6.5 km/h. Resistance mode truncates,
        // so 4.8 shows level 4.
        textView.setText(speedMode ? "教练建议速度 " + value + " km/h" : "教练建议阻力 " + (int) value + " 档");
        setVisibility(VISIBLE);
        removeCallbacks(hideTask);
        postDelayed(hideTask, SHOW_MILLIS);
    }

    public void hide() {
        removeCallbacks(hideTask);
        setVisibility(GONE);
    }
}
