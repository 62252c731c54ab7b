package com.zennovan.frame.baseui.baseadapter.interfaces;

import com.zennovan.frame.baseui.baseadapter.BaseViewHolder;

/**
 * Like OnItemClickListener, plus subPosition to locate the clicked subitem within the item at
 * position.
 */
public interface OnMultiItemClickListeners<T> {
	/**
	 * Callback when item view clicked.
	 * 
	 * @param viewHolder
	 *            a view helper of BaseViewHolder.
	 * @param t
	 *            a data object.
	 * @param position
	 *            position of item in the adapter's data set.
	 * @param subPosition
	 *            position of subitem in the adapter's data set.
	 */
	void onItemClick(BaseViewHolder viewHolder, T t, int position,
			int subPosition);
}
