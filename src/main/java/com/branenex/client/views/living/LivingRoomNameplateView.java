/*
 * Progress bar with a caption that fires NameplateViewListener once, when progress first reaches
 * the target. The lighted flag keeps the callback one-shot: later updates past the target do not
 * call the listener again until reset clears the flag and empties the bar.
 */
package com.branenex.client.views.living;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 铭牌进度：运动进度达到目标后点亮铭牌
 */
public class LivingRoomNameplateView extends LinearLayout {

    public interface NameplateViewListener {
        void onNameplateLighted();
    }

    private final TextView textView;
    private final NameplateProgressView progressView;
    private NameplateViewListener listener;
    private boolean lighted;

    public LivingRoomNameplateView(Context context) {
        this(context, null);
    }

    public LivingRoomNameplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        progressView = new NameplateProgressView(context, null);
        addView(progressView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        textView = new TextView(context);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setNameplateText(String text) {
        textView.setText(text);
    }

    public void setNameplateViewListener(NameplateViewListener listener) {
        this.listener = listener;
    }

    /**
     * @param progress 已运动秒数
     * @param total    点亮铭牌需要的秒数
     */
    public void setProgress(float progress, float total) {
        // Progress is clamped to total before drawing, so 130 of 120 draws a full bar instead of
        // overflowing.
        progressView.setCounts(total, Math.min(progress, total));
        // The total > 0 check keeps a target of 0 from lighting the nameplate on the first update.
        if (!lighted && total > 0 && progress >= total) {
            lighted = true;
            if (listener != null) listener.onNameplateLighted();
        }
    }

    public void reset() {
        lighted = false;
        // A total of 1 with 0 done draws an empty bar without passing a zero total.
        progressView.setCounts(1, 0);
    }
}
