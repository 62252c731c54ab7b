package com.zennovan.frame.baseui.baseadapter.interfaces;

import com.zennovan.frame.baseui.baseadapter.BaseViewHolder;

/**
 * T is the adapter's item type, so the clicked item arrives without casting.
 */
public interface OnItemClickListener<T> {
	/**
	 * Callback when item view clicked.
	 * 
	 * @param viewHolder
	 *            a view helper of BaseViewHolder.
	 * @param t
	 *            a data object.
	 * @param position
	 *            position of item in the adapter's data set.
	 */
	void onItemClick(BaseViewHolder viewHolder, T t, int position);
}
