/*
 * Shows the points history as one row per day, each with its date, the points earned that day, the
 * day's cap and a nested vertical list of that day's individual records. The outer adapter keeps
 * one shared list of day items, which the activity replaces through setItems after each page
 * loads. When that list is empty it reports a single placeholder row instead, so the two view
 * types are picked from the list size rather than from the position. Each bound day row gets a
 * fresh PointsDetailsAdapter built from that day's item.
 */
package com.branenex.client.views.mypoints;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.PointHisData;

import java.util.ArrayList;

import app.util.DateUtils;

public class HisPointAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * View type for a day row; onCreateViewHolder only checks for emptyViewType, so any other
     * value inflates a day row.
     */
    private final int timeViewType=2;
    private final int emptyViewType=1;
    /**
     * List the rows are read from; it must not be null, because getItemCount and getItemViewType
     * read its size without checking.
     */
    private ArrayList<PointHisData.ItemsBean> items;
    /**
     * Reassigned on every bind, so it only ever refers to the layout manager of the most recently
     * bound row.
     */
    private LinearLayoutManager layoutManager;

    public HisPointAdapter(Context context, ArrayList<PointHisData.ItemsBean> itemsBeans) {
        this.context = context;
        items = itemsBeans;
    }

    /**
     * A null argument is ignored and the current rows stay. The argument is copied before the
     * clear because the caller may pass the very list this adapter holds, and clearing first would
     * then empty the source and leave no rows.
     */
    public void setItems(ArrayList<PointHisData.ItemsBean> itemsBeans) {
        if (itemsBeans != null) {
            if (items == null) {
                items = new ArrayList<>();
            }
            ArrayList<PointHisData.ItemsBean> copy = new ArrayList<>(itemsBeans);
            items.clear();
            items.addAll(copy);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row so that the placeholder is shown: 0 items gives 1, 3
        // items gives 3.
        return items.size() == 0 ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Matches getItemCount, so the single row reported for an empty list is always the
        // placeholder, and every position is a day row otherwise.
        if(items.size()==0) {
            return emptyViewType;
        }
        return timeViewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only day rows are filled; the placeholder has no views to set.
        if (holder instanceof  TimeViewHolder){
            ((TimeViewHolder) holder).dateView.setText(DateUtils.formatDate(items.get(position).getDate()));
            ((TimeViewHolder) holder).creditsView.setText("获得"+items.get(position).getGot_credits()+"积分");
            // A capping of -1 means the day has no cap, so the no-limit text is shown instead of a
            // number.
            if(items.get(position).getCapping()==-1){
                ((TimeViewHolder) holder).cappingView.setText("无积分上限");
            }else {
                ((TimeViewHolder) holder).cappingView.setText("上限"+items.get(position).getCapping()+"积分");
            }
            // A new layout manager and nested adapter are built on every bind, since a recycled
            // holder may last have shown a different day.
            layoutManager = new LinearLayoutManager(context);
            ((TimeViewHolder) holder).detailsList.setLayoutManager(layoutManager);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            PointsDetailsAdapter pointsDetailsAdapter = new PointsDetailsAdapter(items.get(position),context);
            ((TimeViewHolder) holder).detailsList.setAdapter(pointsDetailsAdapter);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType==emptyViewType){
            View rootView = LayoutInflater.from(context).inflate(R.layout.layout_none_view, parent, false);
            return new EmptyViewHolder(rootView);
        }else {
            View rootView = LayoutInflater.from(context).inflate(R.layout.item_points__date, parent, false);
            return  new TimeViewHolder( rootView);
        }
    }

    public class TimeViewHolder extends RecyclerView.ViewHolder {
        private TextView dateView;
        private TextView creditsView;
        private TextView cappingView;
        private RecyclerView detailsList;

        public TimeViewHolder( View itemView) {
            super(itemView);
            dateView = (TextView) itemView.findViewById(R.id.tv_date);
            creditsView = (TextView) itemView.findViewById(R.id.tv_day_points);
            cappingView =(TextView)itemView.findViewById(R.id.tv_points_capping);
            detailsList = (RecyclerView)itemView.findViewById(R.id.recyclerview_points_details);
        }
    }

    /**
     * Lists the records of a single day. It holds the day item it was built with, so its rows
     * reflect that item's record list.
     */
    class PointsDetailsAdapter extends RecyclerView.Adapter<PointsDetailsAdapter.ContentViewHolder>{

        private PointHisData.ItemsBean item;
        private Context context;

        public PointsDetailsAdapter(PointHisData.ItemsBean item,Context context){
            this.item=item;
            this.context=context;
        }
        @Override
        public void onBindViewHolder(@NonNull PointsDetailsAdapter.ContentViewHolder holder, int position) {
            // Direction 1 colours the description with colorVip, and any other value colours it
            // with color_vip_red. The colours are resolved through the outer adapter's context.
            if(item.getRecord().get(position).getDirection()==1){
                holder.descriptionView.setTextColor(HisPointAdapter.this.context.getResources().getColor(R.color.colorVip));
            }else {
                holder.descriptionView.setTextColor(HisPointAdapter.this.context.getResources().getColor(R.color.color_vip_red));
            }
            holder.titleView.setText(item.getRecord().get(position).getTitle());
            holder.descriptionView.setText(item.getRecord().get(position).getDescription());
        }

        @NonNull
        @Override
        public PointsDetailsAdapter.ContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates with the context passed to this nested adapter; HisPointAdapter passes its
            // own context, so both contexts are the same.
            View rootView = LayoutInflater.from(context).inflate(R.layout.item_points_details, parent, false);
            return new PointsDetailsAdapter.ContentViewHolder( rootView);
        }



        @Override
        public int getItemCount() {
            // One row per record with no placeholder, so the day item's record list must not be
            // null.
            return item.getRecord().size();
        }



        public class ContentViewHolder extends RecyclerView.ViewHolder {
            private TextView titleView;
            private TextView descriptionView;

            public ContentViewHolder(View itemView) {
                super(itemView);
                titleView = (TextView) itemView.findViewById(R.id.textview_points_title);
                descriptionView = (TextView) itemView.findViewById(R.id.textview_points_description);
            }

        }
    }
    /**
     * Holder for the placeholder row shown when there are no history items; nothing is bound to
     * it.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }

    }
}
