/*
 * setViews must come before setData, because setData binds the first item only when the first view
 * exists. All work runs on a main-looper Handler. setData and each rotation step call schedule,
 * which keeps at most one step pending.
 */
package com.branenex.client.widget;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Rotates a list of items through two stacked views: the next item is bound to the hidden view,
 * which then fades in over the shown one. Each item stays up for the delay (milliseconds, default
 * 3000), which bindItem may change per item with setDelayTime. stop() ends the rotation.
 */
public abstract class BannerView<T> {
    private static final int DEFAULT_DELAY = 3000;
    private static final long FADE_MS = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<T> items = new ArrayList<>();
    private View first;
    private View second;
    /**
     * Tells which of the two views is in front; each step flips it.
     */
    private boolean firstShown = true;
    private int index;
    private int delayTime = DEFAULT_DELAY;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // If the list shrinks below two items or a view is missing, the rotation ends without
            // scheduling another step.
            if (items.size() < 2 || first == null || second == null) {
                return;
            }
            // Wraps around: with three items the index goes 0, 1, 2, 0.
            index = (index + 1) % items.size();
            View in = firstShown ? second : first;
            View out = firstShown ? first : second;
            bindItem(items.get(index), in);
            in.setAlpha(0f);
            in.setVisibility(View.VISIBLE);
            // Brought to the front so the incoming view fades in over the outgoing one, not behind
            // it.
            in.bringToFront();
            in.animate().alpha(1f).setDuration(FADE_MS).start();
            out.animate().alpha(0f).setDuration(FADE_MS).start();
            firstShown = !firstShown;
            // Scheduled after bindItem, so a delay set there applies to the item just shown. A
            // delay that is not set again stays in force for later items.
            schedule();
        }
    };

    /** Binds one item to one of the two views. */
    public abstract void bindItem(T data, View view);

    public void setViews(View first, View second) {
        this.first = first;
        this.second = second;
    }

    /** Shows the first item at once and, with two or more items, starts rotating. */
    public void setData(List<T> data) {
        // Cancels any pending step so the old rotation cannot advance the new list.
        stop();
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        index = 0;
        firstShown = true;
        if (items.isEmpty() || first == null) {
            return;
        }
        first.setAlpha(1f);
        first.setVisibility(View.VISIBLE);
        if (second != null) {
            second.setAlpha(0f);
        }
        bindItem(items.get(0), first);
        schedule();
    }

    /** Display time of the current item, in milliseconds; 0 or less keeps the default. */
    public void setDelayTime(int millis) {
        delayTime = millis > 0 ? millis : DEFAULT_DELAY;
    }

    public void stop() {
        handler.removeCallbacks(next);
    }

    private void schedule() {
        // Removing first keeps at most one step pending.
        handler.removeCallbacks(next);
        if (items.size() > 1) {
            handler.postDelayed(next, delayTime);
        }
    }
}
