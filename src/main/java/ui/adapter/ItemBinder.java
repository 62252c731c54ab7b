/*
 * Declares how an item at an adapter position is bound into a BaseViewHolder.
 */
package ui.adapter;

import com.zennovan.frame.baseui.baseadapter.BaseViewHolder;

public interface ItemBinder<T> {
    public void bind(BaseViewHolder holder, T item, int position);
}
