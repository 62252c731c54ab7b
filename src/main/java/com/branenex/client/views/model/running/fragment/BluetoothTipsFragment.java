/*
 * Fragment whose whole view is built in code: a dimmed full-screen frame with a centred white card
 * that holds the message and two buttons of equal width. The buttons forward to the
 * ConfirmListener given through setListener; if none is set, taps do nothing. The fragment never
 * removes itself, so hiding it is up to the listener or the host.
 */
package com.branenex.client.views.model.running.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.branenex.client.widget.ConfirmDialog2;

/**
 * Tells the user that no device is connected: "去连接" calls the listener's onYesClick (the
 * page opens the Bluetooth list), "稍后" calls onCancelClick. The card is built in code.
 */
public class BluetoothTipsFragment extends Fragment {
    private ConfirmDialog2.ConfirmListener listener;

    public static BluetoothTipsFragment newInstance() {
        return new BluetoothTipsFragment();
    }

    public void setListener(ConfirmDialog2.ConfirmListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        // ARGB colour with alpha 0x99, so the page below shows through, dimmed.
        root.setBackgroundColor(0x99000000);
        // Making the frame clickable consumes taps on the dim area, so they never reach the views
        // underneath.
        root.setClickable(true);
        LinearLayout card = new LinearLayout(inflater.getContext());
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundColor(Color.WHITE);
        int pad = dp(20);
        card.setPadding(pad, pad, pad, pad);
        TextView message = text(card, "未连接设备，连接蓝牙后即可同步速度、距离等运动数据", 15, Color.parseColor("#333333"));
        // The same 20dp as bottom padding separates the message from the button row.
        message.setPadding(0, 0, 0, pad);
        LinearLayout buttons = new LinearLayout(inflater.getContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        card.addView(buttons);
        TextView later = text(buttons, "稍后", 15, Color.parseColor("#999999"));
        TextView connect = text(buttons, "去连接", 15, Color.parseColor("#FF5A3C"));
        // Zero width with weight 1 splits the row evenly between the two buttons, and each is 44dp
        // tall.
        for (TextView b : new TextView[]{later, connect}) {
            b.setGravity(Gravity.CENTER);
            b.setLayoutParams(new LinearLayout.LayoutParams(0, dp(44), 1f));
        }
        later.setOnClickListener(v -> {
            if (listener != null) listener.onCancelClick();
        });
        connect.setOnClickListener(v -> {
            if (listener != null) listener.onYesClick();
        });
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // The card matches the parent's width minus 40dp margins on each side, so it never touches
        // the screen edges.
        lp.leftMargin = lp.rightMargin = dp(40);
        root.addView(card, lp);
        return root;
    }

    /**
     * The size is set in sp so that the text follows the user's font scale. The view is added to
     * parent at once, so the order of the calls fixes the order on screen.
     */
    private TextView text(ViewGroup parent, String s, int sp, int color) {
        TextView tv = new TextView(parent.getContext());
        tv.setText(s);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        parent.addView(tv);
        return tv;
    }

    /**
     * The cast truncates, so 44dp at density 2.625 is 115.5 and gives 115px. getResources needs
     * the fragment to be attached, so this may only run while it is.
     */
    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }
}
