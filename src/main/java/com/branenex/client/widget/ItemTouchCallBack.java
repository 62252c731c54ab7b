/*
 * Sets up ItemTouchHelper drag and swipe for a RecyclerView and passes the results to an
 * ItemActionListener. In grid layouts items can be dragged in all four directions but not swiped.
 * In other layouts they can be dragged up and down and swiped right. When a drag or swipe starts,
 * a course item holder gets its divider highlighted, and clearView removes the highlight when the
 * interaction ends. setListener has to be called before any move or swipe, because onMove and
 * onSwiped call the listener directly.
 */
package com.branenex.client.widget;

import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.branenex.client.views.cydetor.preview.item.CydeTorSwitchCourseItemViewBinder;

public class ItemTouchCallBack extends ItemTouchHelper.Callback {

    private ItemActionListener listener;

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        Log.i("drag", "clearView");
        // 拖拽结束，取消分隔线高亮
        if (viewHolder instanceof CydeTorSwitchCourseItemViewBinder.ItemBinder) {
            ((CydeTorSwitchCourseItemViewBinder.ItemBinder) viewHolder).setDividerHighlight(false);
        }
        // super.clearView resets the translation and elevation that ItemTouchHelper applied during
        // the gesture.
        super.clearView(recyclerView, viewHolder);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        Log.i("drag", "getMovementFlags");
        // 判断是否是网格布局
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager || recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;//拖动标识，上下左右
            final int swipeFlags = 0;//滑动标识，不滑动
            return makeMovementFlags(dragFlags, swipeFlags);
        } else {
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;//拖动标识，上下
            final int swipeFlags = ItemTouchHelper.RIGHT;//滑动标识，右
            return makeMovementFlags(dragFlags, swipeFlags);
        }
    }


    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        Log.i("drag", "onMove");
        int fromPos = source.getAdapterPosition();//得到起始位置
        int toPos = target.getAdapterPosition();//得到拖动到达的位置
        listener.onMove(fromPos, toPos);
        // Returning true tells ItemTouchHelper the swap is done. The listener must reorder and
        // notify the adapter, or the dragged view will not follow.
        return true;
    }


    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        Log.i("drag", "onSelectedChanged");
        // The state becomes idle when the gesture ends, usually with a null holder, so the
        // highlight is only switched on here. clearView switches it off.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            // 拖拽开始，高亮分隔线
            if (viewHolder instanceof CydeTorSwitchCourseItemViewBinder.ItemBinder) {
                ((CydeTorSwitchCourseItemViewBinder.ItemBinder) viewHolder).setDividerHighlight(true);
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        Log.i("drag", "onSwiped");
        // The position is read before the listener removes the item, while it still points at the
        // swiped row.
        int adapterPosition = viewHolder.getAdapterPosition();
        listener.onItemRemoved(adapterPosition);
    }

    public interface ItemActionListener {
        void onMove(int fromPos, int toPos);

        void onItemRemoved(int position);
    }
}
