/*
 * Shows a vertical list of filter groups, each a title over a four-column grid of option chips.
 * onBindViewHolder builds a fresh inner ChapterDetailAdapter over that group's ConditionDetail
 * items. Tapping a chip in its ChapterViewHolder toggles that item's selected flag, reports the
 * change through the outer adapter's OnFilter and redraws the grid. Selection state lives in the
 * ConditionDetail objects themselves, so it survives rebinding. One SpaceItemDecoration instance
 * is shared by every inner grid.
 */
package com.branenex.client.ui.reord;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.Conditions;
import com.branenex.client.util.SizeUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class ConditionAdapter extends RecyclerView.Adapter<ConditionAdapter.MyViewHolder> {
    /**
     * Called from every chip click without a null check, so setFilterListener must run before the
     * user can tap an option.
     */
    public OnFilter filter;

    /**
     * A single decoration shared by all inner grids, built once with 17dp converted to pixels.
     */
    SpaceItemDecoration ration;
    private Context context;
    private List<Conditions> list;
    /**
     * Replaced on every bind, so after scrolling it refers only to the adapter of the most
     * recently bound row.
     */
    private ChapterDetailAdapter mChapterDetailAdapter;

    public ConditionAdapter(Context context, List<Conditions> list) {
        this.context = context;
        this.list = list;
        ration = new SpaceItemDecoration(SizeUtils.Dp2Px(context, 17.0F));
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_condition_layout, parent, false);
        MyViewHolder vh = new MyViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.mText.setText(list.get(position).getTitle());
        // Four columns, which matches the modulo 4 used by SpaceItemDecoration to find
        // first-column items.
        final GridLayoutManager manager = new GridLayoutManager(context, 4);
        holder.mRv.setLayoutManager(manager);
        // Lets the outer list do the scrolling instead of the inner grid.
        holder.mRv.setNestedScrollingEnabled(false);
        // The holder's RecyclerView is reused across binds; removing first keeps exactly one copy
        // attached, since adding it again would apply its offsets twice.
        holder.mRv.removeItemDecoration(ration);
        holder.mRv.addItemDecoration(ration);
        holder.mRv.setHasFixedSize(true);

        // Each bind wraps the group's own item list, so toggles made here write straight into
        // list's ConditionDetail objects.
        mChapterDetailAdapter = new ChapterDetailAdapter(context, list.get(position).getItems());
        holder.mRv.setAdapter(mChapterDetailAdapter);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setFilterListener(OnFilter filter) {
        this.filter = filter;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mText;
        RecyclerView mRv;

        MyViewHolder(View view) {
            super(view);
            mText = (TextView) view.findViewById(R.id.text);
            mRv = (RecyclerView) view.findViewById(R.id.rv_item);
        }
    }

    class ChapterViewHolder extends RecyclerView.ViewHolder {
        TextView mDetails;

        public ChapterViewHolder(View itemView) {
            super(itemView);
            mDetails = (TextView) itemView.findViewById(R.id.chapter_detail_name);
        }

        /**
         * Binds one chip: it sets the label, installs the toggle handler and applies the selected
         * or unselected style from detailEntity.isSelected.
         */
        public void bind(Conditions.ConditionDetail detailEntity, int position, final List<Conditions.ConditionDetail> mData, final ChapterDetailAdapter adapter) {
            mDetails.setText(detailEntity.getDescription());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the entry at the tapped position is touched; other entries keep their
                    // flags, so several options in one group can be selected at once.
                    for (int i = 0; i < mData.size(); i++) {
                        if (i == position) {
                            if (mData.get(i).isSelected) {
                                mData.get(i).setSelected(false);
                                filter.fetchOption(detailEntity.getKeys(), detailEntity.getValue(), false);
                            } else {
                                mData.get(i).setSelected(true);
                                filter.fetchOption(detailEntity.getKeys(), detailEntity.getValue(), true);
                            }
                        }
                    }
                    // Redraws the whole grid so the color and background branch below reflects the
                    // new flag.
                    adapter.notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            // Both branches set color and background, which resets recycled chip views.
            if (detailEntity.isSelected) {
                mDetails.setTextColor(context.getResources().getColor(R.color.drop_down_selected));
                itemView.setBackgroundResource(R.drawable.item_selected);
            } else {
                mDetails.setTextColor(context.getResources().getColor(R.color.drop_down_itemunselected));
                itemView.setBackgroundResource(R.drawable.item_default);
            }

        }
    }

    class ChapterDetailAdapter extends RecyclerView.Adapter<ChapterViewHolder> {

        List<Conditions.ConditionDetail> mData;
        private LayoutInflater mInflater;

        public ChapterDetailAdapter(Context context, List<Conditions.ConditionDetail> data) {
            mInflater = LayoutInflater.from(context);
            mData = data;
        }

        @Override
        public ChapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.item_details, parent, false);
            ChapterViewHolder holder = new ChapterViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(ChapterViewHolder holder, int position) {
            holder.bind(mData.get(position), position, mData, this);
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }

    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            // Every chip gets the same bottom gap, 17dp in pixels.
            outRect.bottom = space;

            // Positions 0, 4, 8 and so on start a row in the four-column grid; only their left
            // offset is set here.
            if (parent.getChildLayoutPosition(view) % 4 == 0) {
                outRect.left = 0;
            }
        }
    }
}
