// Stand-in for SmartRefreshLayout 1.x (not served by Maven): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** A view shown below the content while more data loads, or when there is no more data. */
public interface RefreshFooter {
    View getView();

    /** Told when loading starts ({@code true}) and when it ends ({@code false}). */
    void onLoading(boolean loading);

    void setNoMoreData(boolean noMoreData);
}
