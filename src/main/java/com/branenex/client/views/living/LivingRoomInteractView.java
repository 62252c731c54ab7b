/*
 * Panel that rebuilds its children for each coach interaction: a title line plus one clickable
 * text per option. Picking an option reports the title and the option text to the listener and
 * hides the panel at once; otherwise hideTask hides it after getDuration() seconds. Every show and
 * every pick removes the previous hideTask, so only one hide is ever pending.
 */
package com.branenex.client.views.living;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branenex.client.views.living.bean.LivingRoomActionBean;

import java.util.List;

/**
 * 教练发起的互动：标题加若干选项，选中后回调并在 duration 秒后隐藏
 */
public class LivingRoomInteractView extends LinearLayout {

    public interface OnInteractSelectListener {
        void onSelect(String actionName, String feedback);
    }

    private OnInteractSelectListener listener;
    /**
     * Held in a field so the same Runnable instance can be passed to removeCallbacks.
     */
    private final Runnable hideTask = () -> setVisibility(GONE);

    public LivingRoomInteractView(Context context) {
        this(context, null);
    }

    public LivingRoomInteractView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setVisibility(GONE);
    }

    public void setOnInteractSelectListener(OnInteractSelectListener listener) {
        this.listener = listener;
    }

    public void show(LivingRoomActionBean data) {
        if (data == null) return;
        // Clearing first means options from an earlier interaction cannot stay on screen or be
        // clicked.
        removeAllViews();
        TextView title = new TextView(getContext());
        title.setText(data.getTitle());
        addView(title);
        List<String> items = data.getItems();
        if (items != null) {
            for (String item : items) {
                TextView option = new TextView(getContext());
                option.setText(item);
                option.setOnClickListener(v -> {
                    if (listener != null) listener.onSelect(data.getTitle(), item);
                    removeCallbacks(hideTask);
                    setVisibility(GONE);
                });
                addView(option);
            }
        }
        setVisibility(VISIBLE);
        removeCallbacks(hideTask);
        // A duration of 0 or less leaves the panel up until an option is picked, while 15 posts a
        // hide after 15000 ms; the 1000L keeps the product a long.
        if (data.getDuration() > 0) postDelayed(hideTask, data.getDuration() * 1000L);
    }
}
