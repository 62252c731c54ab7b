/*
 * Declares how an item at an adapter position is rendered into a BaseViewHolder.
 */
package ui.adapter;

import com.zennovan.frame.baseui.baseadapter.BaseViewHolder;

public interface ItemRenderer<T> {
    public void render(BaseViewHolder holder, T item, int position);
}
