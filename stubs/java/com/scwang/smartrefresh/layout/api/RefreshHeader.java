// Stand-in for SmartRefreshLayout 1.x (not served by Maven): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** A view shown above the content while a refresh runs. */
public interface RefreshHeader {
    View getView();

    /** Told when the refresh starts ({@code true}) and when it ends ({@code false}). */
    void onRefreshing(boolean refreshing);
}
