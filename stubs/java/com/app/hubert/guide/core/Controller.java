// Stand-in for NewbieGuide (not served by Maven): only the members this app calls.
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;

import java.util.List;

/**
 * Shows the pages of a guide one after another over the activity's content. A tap on the page (or
 * on a view named in setLayoutRes) goes to the next page; after the last one the guide is removed.
 * Unless always shown, a guide with a label shows once: the label is stored when it is shown.
 */
public class Controller {
    private static final String PREFS = "NewbieGuide";

    private final Activity activity;
    private final String label;
    private final boolean alwaysShow;
    private final List<GuidePage> pages;
    private final OnGuideChangedListener listener;
    private FrameLayout overlay;
    private int current = -1;

    Controller(Activity activity, String label, boolean alwaysShow, List<GuidePage> pages, OnGuideChangedListener listener) {
        this.activity = activity;
        this.label = label;
        this.alwaysShow = alwaysShow;
        this.pages = pages;
        this.listener = listener;
    }

    public String getLabel() {
        return label;
    }

    public void show() {
        if (activity == null || pages.isEmpty() || overlay != null) return;
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!alwaysShow && label != null && prefs.getBoolean(label, false)) return;
        if (label != null) prefs.edit().putBoolean(label, true).apply();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        overlay = new FrameLayout(activity) {
            private final int[] location = new int[2];

            @Override
            protected void dispatchDraw(Canvas canvas) {
                if (current >= 0 && current < pages.size()) {
                    getLocationOnScreen(location);
                    int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
                    pages.get(current).draw(canvas, location[0], location[1]);
                    canvas.restoreToCount(save);
                }
                super.dispatchDraw(canvas);
            }
        };
        overlay.setWillNotDraw(false);
        overlay.setClickable(true);
        overlay.setOnClickListener(v -> showPage(current + 1));
        decor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) listener.onShowed(this);
        showPage(0);
    }

    private void showPage(int index) {
        if (overlay == null) return;
        if (index >= pages.size()) {
            remove();
            return;
        }
        current = index;
        overlay.removeAllViews();
        GuidePage page = pages.get(index);
        if (page.getLayoutResId() != 0) {
            View view = LayoutInflater.from(activity).inflate(page.getLayoutResId(), overlay, false);
            overlay.addView(view);
            for (int id : page.getClickToDismissIds()) {
                View button = view.findViewById(id);
                if (button != null) button.setOnClickListener(v -> showPage(current + 1));
            }
            if (page.getOnLayoutInflatedListener() != null) page.getOnLayoutInflatedListener().onLayoutInflated(view, this);
        }
        overlay.invalidate();
    }

    /** Takes the guide off the screen and tells the listener. */
    public void remove() {
        if (overlay == null) return;
        ViewGroup parent = (ViewGroup) overlay.getParent();
        if (parent != null) parent.removeView(overlay);
        overlay = null;
        current = -1;
        if (listener != null) listener.onRemoved(this);
    }
}
