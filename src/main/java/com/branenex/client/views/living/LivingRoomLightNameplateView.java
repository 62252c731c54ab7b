/*
 * Shows a text briefly at a given point, then after SHOW_MILLIS (3000 ms) hides itself and calls
 * the listener passed to that same show call. Nothing is shown when the activity is null or
 * finishing, and in that case the listener is never called.
 */
package com.branenex.client.views.living;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 点亮铭牌的展示：在铭牌所在位置显示文字，过几秒后消失并回调
 */
public class LivingRoomLightNameplateView extends FrameLayout {

    public interface OnDismissListener {
        String onDismiss();
    }

    private static final long SHOW_MILLIS = 3000;
    private final TextView textView;

    public LivingRoomLightNameplateView(Context context) {
        this(context, null);
    }

    public LivingRoomLightNameplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
    }

    /**
     * @param location 铭牌在屏幕上的位置 (x, y)
     */
    public void show(String text, int[] location, Activity activity, OnDismissListener listener) {
        if (activity == null || activity.isFinishing()) return;
        textView.setText(text);
        // setX and setY place the text relative to this frame; a null or one-element array keeps
        // the previous position.
        if (location != null && location.length >= 2) {
            textView.setX(location[0]);
            textView.setY(location[1]);
        }
        setVisibility(VISIBLE);
        postDelayed(() -> {
            setVisibility(GONE);
            if (listener != null) listener.onDismiss();
        }, SHOW_MILLIS);
    }
}
