/*
 * Score-explanation panel that starts hidden and works through visibility alone: show makes it
 * visible, and dismiss or a tap anywhere on it hides it. isShowing reads the same visibility, so
 * it also reflects any hiding done through setVisibility elsewhere.
 */
package com.branenex.client.views.living;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

/**
 * 得分说明面板
 */
public class LivingRoomPointDesView extends FrameLayout {
    private FragmentManager manager;

    public LivingRoomPointDesView(Context context) {
        this(context, null);
    }

    public LivingRoomPointDesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        setOnClickListener(v -> dismiss());
    }

    public void setManager(FragmentManager manager) {
        this.manager = manager;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void dismiss() {
        setVisibility(GONE);
    }
}
