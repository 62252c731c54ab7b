/*
 * Callback receiving the clicked item's holder, data object and swipe menu id.
 */
package com.zennovan.frame.baseui.baseadapter.interfaces;

import com.zennovan.frame.baseui.baseadapter.BaseViewHolder;

public interface OnSwipeMenuClickListener<T> {
	void onSwipMenuClick(BaseViewHolder helper, T t, int menuId);
}
