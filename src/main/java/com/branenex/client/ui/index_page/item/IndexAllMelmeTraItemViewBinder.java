/*
 * Binds one multi-type list entry that shows a section title above a vertical nested list of its
 * trainings, and forwards taps on the section's "more" text to the shared
 * OnItemMultiClickListener. Each bind builds a new LinearLayoutManager and a new
 * IndexAllTrainAdapter from the bean's list, so the nested list always matches the bean currently
 * bound.
 */
package com.branenex.client.ui.index_page.item;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.constans.MultiTypeClickAction;
import com.branenex.client.models.pojo.IndexSportBean;
import com.branenex.client.ui.index_page.adapter.IndexAllTrainAdapter;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class IndexAllMelmeTraItemViewBinder extends ItemViewBinder<IndexSportBean.AllMelmeTraListBean, IndexAllMelmeTraItemViewBinder.ItemBinder> {
    private Context mContext;
    private OnItemMultiClickListener onItemMultiClickListener;

    public IndexAllMelmeTraItemViewBinder(Context context, OnItemMultiClickListener onItemMultiClickListener) {
        mContext = context;
        this.onItemMultiClickListener = onItemMultiClickListener;
    }

    @Override
    protected ItemBinder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.view_index_all_train_plan_layout, parent, false);
        return new ItemBinder(view);
    }

    @Override
    protected void onBindViewHolder(ItemBinder holder, IndexSportBean.AllMelmeTraListBean allMelmeTraListBean) {
        holder.tv_title.setText(allMelmeTraListBean.getTitle());
        // The layout manager is recreated on every bind and replaces the previous one. Over-scroll
        // effects are turned off, and up to 10 off-screen child views are kept in the nested
        // list's cache.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        holder.rv_train.setLayoutManager(linearLayoutManager);
        holder.rv_train.setOverScrollMode(View.OVER_SCROLL_NEVER);
        holder.rv_train.setItemViewCacheSize(10);
        IndexAllTrainAdapter indexAllTrainAdapter = new IndexAllTrainAdapter(mContext, allMelmeTraListBean.getList());
        holder.rv_train.setAdapter(indexAllTrainAdapter);
        holder.tv_train_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder is
                // unbound or its layout is pending, so the check drops those taps. The position is
                // read at tap time, not captured at bind, and the listener receives the action,
                // that position and 0.
                if (holder.getAdapterPosition() >= 0 && onItemMultiClickListener != null) {
                    onItemMultiClickListener.onBaseItemMultiClick(MultiTypeClickAction.TRAIN_INDEX_All_MORE, holder.getAdapterPosition(),
                            0);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Holds the section title, the "more" text and the nested training list.
     */
    class ItemBinder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private TextView tv_train_more;
        private RecyclerView rv_train;

        ItemBinder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_train_more = (TextView) itemView.findViewById(R.id.tv_train_more);
            rv_train = (RecyclerView) itemView.findViewById(R.id.rv_train);
        }
    }
}
