/*
 * Temporary indicator for a brightness or volume gesture: an icon above a horizontal bar with a
 * range of 0 to 100, hidden until show is called. Each show restarts a one-second timer that hides
 * the box, so repeated calls during a drag keep it on screen.
 */
package com.branenex.live.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Box shown while the user drags brightness or volume: an icon and a 0..100 bar; it hides itself
 * one second after the last show().
 */
public class VolumeBrightnessProgressLayout extends LinearLayout {
    private static final long HIDE_DELAY_MS = 1000L;
    private final ImageView iconView;
    private final ProgressBar progressBar;
    /**
     * A single shared instance, so removeCallbacks can find and cancel the hide that is already
     * pending.
     */
    private final Runnable hideTask = () -> setVisibility(GONE);

    public VolumeBrightnessProgressLayout(Context context) {
        this(context, null);
    }

    public VolumeBrightnessProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
    }

    public void setImageResource(int resId) {
        iconView.setImageResource(resId);
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped: 130 shows as 100 and -5 as 0.
        progressBar.setProgress(Math.max(0, Math.min(100, progress)));
    }

    public void show() {
        setVisibility(VISIBLE);
        // Cancelling first keeps only one hide pending, so the box hides one second after the last
        // show, not the first.
        removeCallbacks(hideTask);
        postDelayed(hideTask, HIDE_DELAY_MS);
    }
}
