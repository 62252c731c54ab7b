package com.zennovan.frame.baseui.baseadapter.interfaces;

/**
 * Interface definition for a callback to be invoked when list reaches the last item.
 */
public interface OnLoadMoreListener {

    /**
     * Called when more data should be loaded.
     *
     * @param isLoadFailed whether the previous load failed
     */
    void onLoadMore(boolean isLoadFailed);
}
