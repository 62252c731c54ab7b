/*
 * Pull-to-refresh header for SmartRefreshLayout, built as a padded frame that holds one
 * indeterminate spinner. The refresh layout gets this frame through getView, and onRefreshing
 * shows or hides the spinner.
 */
package com.branenex.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * The app's pull-to-refresh header: a small spinner in the middle that turns while a refresh runs.
 */
public class SpaxRefreshHeader extends FrameLayout implements RefreshHeader {

    private final ProgressBar spinner;

    public SpaxRefreshHeader(Context context) {
        this(context, null);
    }

    public SpaxRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);
        setPadding(0, pad, 0, pad);
        spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        // INVISIBLE rather than GONE keeps the spinner's space, so the header height stays the
        // same when refreshing starts or stops.
        spinner.setVisibility(INVISIBLE);
        int size = (int) (24 * density);
        addView(spinner, new LayoutParams(size, size, Gravity.CENTER));
    }

    @Override
    public View getView() {
        // The header is its own view, so the refresh layout adds this frame directly.
        return this;
    }

    @Override
    public void onRefreshing(boolean refreshing) {
        spinner.setVisibility(refreshing ? VISIBLE : INVISIBLE);
    }
}
