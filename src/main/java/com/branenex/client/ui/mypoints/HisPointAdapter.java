/*
 * Renders the points history as a list of day rows, each holding its own nested vertical list of
 * single point records. The outer adapter reads from a list of day items. When that list is empty
 * it reports one row of the EMPTY type in place of content. Binding a day row builds a fresh
 * layout manager and a fresh inner PointsDetailsAdapter for that day's records. setPointHisData
 * refills the rows in place and then redraws the whole list.
 */
package com.branenex.client.ui.mypoints;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.PointHisData;
import com.branenex.client.util.DateUtils;

import java.util.ArrayList;

public class HisPointAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Held by reference from the constructor; setPointHisData clears and refills this same list
     * object rather than assigning a new one, so the object passed in is changed too.
     */
    private ArrayList<PointHisData.ItemsBean> list;
    /**
     * View type codes returned by getItemViewType; EMPTY selects the placeholder layout and
     * CONTENT the day row layout.
     */
    private final int EMPTY = 1;
    private final int CONTENT = 2;
    private LinearLayoutManager layoutManager;

    public HisPointAdapter(Context context, ArrayList<PointHisData.ItemsBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setPointHisData(ArrayList<PointHisData.ItemsBean> data) {
        // A null argument is ignored and leaves the current rows and display as they were.
        if (data != null) {
            if (list == null) {
                list = new ArrayList<>();
            }
            // The input is copied before clearing, so passing the adapter's own list as data
            // doesn't empty it before its items are read back.
            ArrayList<PointHisData.ItemsBean> copy = new ArrayList<>(data);
            list.clear();
            list.addAll(copy);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than EMPTY falls through to the day row layout.
        if (viewType == EMPTY) {
            View view = LayoutInflater.from(context).inflate(R.layout.no_credits_layout, parent, false);
            return new EmptyViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_his_point_time_layout, parent, false);
            return new TimeViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The placeholder holder has nothing to bind, so only day rows are filled in.
        if (holder instanceof TimeViewHolder) {
            TimeViewHolder viewHolder = (TimeViewHolder) holder;
            viewHolder.tv_time.setText(DateUtils.isYesterday(list.get(position).getDate()));
            // Counts are shown between fixed prefix and suffix strings.
            viewHolder.tv_get_score.setText("获得" + list.get(position).getGot_credits() + "积分");
            viewHolder.tv_upper_score.setText("上限" + list.get(position).getCapping() + "积分");
            // A new layout manager and inner adapter are created on every bind because a recycled
            // row must show the records of the day now at this position; the layoutManager field
            // only keeps the latest one.
            layoutManager = new LinearLayoutManager(context);
            viewHolder.rv_points_details.setLayoutManager(layoutManager);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            PointsDetailsAdapter adapter = new PointsDetailsAdapter(list.get(position), context);
            viewHolder.rv_points_details.setAdapter(adapter);
        }
    }

    // An empty list still shows one placeholder row
    @Override
    public int getItemCount() {
        if (list.size() == 0) {
            return 1;
        } else {
            return list.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type: with an empty list the single position is the
        // placeholder, otherwise all positions are day rows.
        if (list.size() == 0) {
            return EMPTY;
        } else {
            return CONTENT;
        }
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class TimeViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_time;
        private TextView tv_get_score;
        private TextView tv_upper_score;
        private RecyclerView rv_points_details;


        public TimeViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_get_score = itemView.findViewById(R.id.tv_obtain_score);
            tv_upper_score = itemView.findViewById(R.id.tv_upper_score);
            rv_points_details = itemView.findViewById(R.id.rv_points_details);
        }
    }

    /**
     * Lists the records of one day item; it reads bean.getRecord() on each call, so its row count
     * and content follow that record list.
     */
    class PointsDetailsAdapter extends RecyclerView.Adapter<PointsDetailsAdapter.ContentViewHolder> {

        private PointHisData.ItemsBean bean;
        private Context mContext;

        public PointsDetailsAdapter(PointHisData.ItemsBean bean, Context mContext) {
            this.bean = bean;
            this.mContext = mContext;
        }

        @NonNull
        @Override
        public ContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(mContext).inflate(R.layout.item_his_point_content_layout, parent, false);
            return new ContentViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ContentViewHolder holder, int position) {
            // Direction 1 gets one text colour and every other value the other; the colour is set
            // on every bind so a recycled row never keeps a previous record's colour.
            if (bean.getRecord().get(position).getDirection() == 1) {
                holder.tv_record.setTextColor(context.getResources().getColor(R.color.color_AECA1C));
            } else {
                holder.tv_record.setTextColor(context.getResources().getColor(R.color.color_CC8F55));
            }
            holder.tv_desc.setText(bean.getRecord().get(position).getTitle());
            holder.tv_record.setText(bean.getRecord().get(position).getDescription());
        }

        @Override
        public int getItemCount() {
            // One row per record of the day, with no placeholder row when the record list is
            // empty.
            return bean.getRecord().size();
        }

        public class ContentViewHolder extends RecyclerView.ViewHolder {

            private TextView tv_desc;
            private TextView tv_record;

            public ContentViewHolder(@NonNull View itemView) {
                super(itemView);
                tv_desc = itemView.findViewById(R.id.tv_desc);
                tv_record = itemView.findViewById(R.id.tv_record);
            }
        }
    }
}
