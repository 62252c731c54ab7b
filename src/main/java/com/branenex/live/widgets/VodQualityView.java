/*
 * Vertical list of quality rows, rebuilt from scratch on every change. setVideoQualityList copies
 * the list, and setDefaultSelectedQuality moves the highlight without notifying anyone. A tap on a
 * different row selects it, rebuilds the rows and then tells the listener. The selection is kept
 * as a position, so replacing the list does not adjust it.
 */
package com.branenex.live.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import media.VideoQuality;

/**
 * Vertical list of the video's qualities; the selected one is highlighted and a tap on another
 * selects it and tells the listener.
 */
public class VodQualityView extends LinearLayout {

    public interface QualityListener {
        void onQualitySelected(VideoQuality quality);
    }

    private final List<VideoQuality> qualities = new ArrayList<>();
    /**
     * Index into qualities. A value out of range just leaves every row unhighlighted.
     */
    private int selectedIndex = 0;
    private QualityListener callback;

    public VodQualityView(Context context) {
        this(context, null);
    }

    public VodQualityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }

    public void setCallback(QualityListener callback) {
        this.callback = callback;
    }

    public void setDefaultSelectedQuality(int index) {
        selectedIndex = index;
        refresh();
    }

    public void setVideoQualityList(List<VideoQuality> list) {
        // The entries are copied, so later changes to the caller's list show only after another
        // call; null gives an empty view.
        qualities.clear();
        if (list != null) {
            qualities.addAll(list);
        }
        refresh();
    }

    private void refresh() {
        // Rebuilding drops the old rows and their click listeners, each of which captured its own
        // index.
        removeAllViews();
        for (int i = 0; i < qualities.size(); i++) {
            final int index = i;
            final VideoQuality quality = qualities.get(i);
            TextView item = new TextView(getContext());
            item.setGravity(Gravity.CENTER);
            // The title is shown; name is used only when title is null.
            item.setText(quality.title != null ? quality.title : quality.name);
            item.setTextColor(i == selectedIndex ? Color.parseColor("#FF5A1E") : Color.WHITE);
            item.setOnClickListener(v -> {
                // Tapping the row already selected does nothing and sends no notification.
                if (index == selectedIndex) {
                    return;
                }
                selectedIndex = index;
                refresh();
                if (callback != null) {
                    callback.onQualitySelected(quality);
                }
            });
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
