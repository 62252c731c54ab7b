/*
 * Shows the home-page recommendation tags as a three-column grid. Each bind hands the item's tag
 * list to a new IndexFilterTagAdapter, while the grid layout and spacing are set once per holder
 * when it is created.
 */
package com.branenex.client.ui.index_page.item;

import android.content.Context;
import android.graphics.Rect;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branenex.client.R;
import com.branenex.client.models.pojo.IndexSportBean;
import com.branenex.client.ui.index_page.adapter.IndexFilterTagAdapter;
import com.branenex.client.widget.multitype.ItemViewBinder;

/**
 * 首页智能推荐标签item
 */
public class IndexFilterTagsItemViewBinder extends ItemViewBinder<IndexSportBean.ReCommandListTagBean, IndexFilterTagsItemViewBinder.ItemBinder> {
    private TabLayout.OnTabSelectedListener listener;

    private Context mContext;

    /**
     * The adapter from the latest bind; each bind replaces it.
     */
    private IndexFilterTagAdapter mFilterAdapter;

    public IndexFilterTagsItemViewBinder(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    protected ItemBinder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View mView = inflater.inflate(R.layout.view_index_filter_tags_tabs_layout, parent, false);
        return new ItemBinder(mView);
    }

    @Override
    protected void onBindViewHolder(ItemBinder holder, IndexSportBean.ReCommandListTagBean itemData) {
        // A new adapter per bind replaces the old one on the list, so a recycled holder shows only
        // this item's tags.
        mFilterAdapter = new IndexFilterTagAdapter(mContext, itemData.getList());
        holder.mTagsRecycleView.setAdapter(mFilterAdapter);
    }

    class ItemBinder extends RecyclerView.ViewHolder {

        private RecyclerView mTagsRecycleView;

        ItemBinder(View itemView) {
            super(itemView);
            mTagsRecycleView = itemView.findViewById(R.id.rv_tag);
            // Set in the holder's constructor so the layout and decoration are added once per
            // holder; adding the decoration on every bind would stack the spacing each time the
            // holder is reused.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
            mTagsRecycleView.setLayoutManager(gridLayoutManager);
            mTagsRecycleView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                    // Every tag gets 8 raw pixels (not dp) on each side, so neighbouring tags end
                    // up 16 pixels apart.
                    outRect.set(8, 8, 8, 8);
                }
            });
        }
    }
}
