/*
 * Renders today's point tasks as rows with an icon, title, description and reward label, or a
 * single placeholder row when the task list is empty. The list is held by reference from the
 * constructor, and setList clears and refills that same object, but only for non-empty input.
 * Finished tasks get a grey reward label with the coin icon hidden; unfinished ones get the accent
 * colour with the icon shown.
 */
package com.branenex.client.ui.mypoints;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.PointData;
import com.branenex.client.util.Helper;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

import java.util.ArrayList;

public class TodayTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * View type codes returned by getItemViewType; EMPTY selects the placeholder layout and
     * CONTENT the task row layout.
     */
    private final int EMPTY = 1;
    private final int CONTENT = 2;
    private ArrayList<PointData.TasksBean> list;

    public TodayTaskAdapter(Context context, ArrayList<PointData.TasksBean> list) {
        this.context = context;
        this.list = list;
    }

    public class TodayViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private TextView tv_desc;
        private TextView tv_coin;
        private ImageView iv_coin;
        private ImageLoaderView sdv_course;

        public TodayViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            tv_coin = itemView.findViewById(R.id.tv_coin);
            iv_coin = itemView.findViewById(R.id.iv_coin);
            sdv_course = itemView.findViewById(R.id.sdv_course);
        }
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public void setList(ArrayList<PointData.TasksBean> data) {
        // Null or empty input is ignored, so this method can never switch the adapter to its
        // placeholder row.
        if (data != null && data.size() > 0) {
            // Copied before clearing, so passing the adapter's own list doesn't wipe the data it
            // is about to add back.
            ArrayList<PointData.TasksBean> items = new ArrayList<>(data);
            if (list == null) {
                list = new ArrayList<>();
            } else {
                list.clear();
            }
            list.addAll(items);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than EMPTY falls through to the task row layout.
        if (viewType == EMPTY) {
            View view = LayoutInflater.from(context).inflate(R.layout.no_credits_layout, parent, false);
            return new EmptyViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_today_task_layout, parent, false);
            return new TodayViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only task rows are bound; the placeholder has nothing to fill in.
        if (holder instanceof TodayViewHolder) {
            Helper.urlToImageView2(context, ((TodayViewHolder) holder).sdv_course, list.get(position).getIcon_url(), R.drawable.imageview_defult_bg);
            ((TodayViewHolder) holder).tv_title.setText(list.get(position).getTitle());
            // Colour and icon visibility are set in both branches so a recycled row never keeps a
            // previous task's state.
            if (list.get(position).isIs_finish()) {
                ((TodayViewHolder) holder).tv_coin.setTextColor(context.getResources().getColor(R.color.color_999999));
                ((TodayViewHolder) holder).iv_coin.setVisibility(View.GONE);
            } else {
                ((TodayViewHolder) holder).tv_coin.setTextColor(context.getResources().getColor(R.color.color_CC8F55));
                ((TodayViewHolder) holder).iv_coin.setVisibility(View.VISIBLE);
            }
            ((TodayViewHolder) holder).tv_coin.setText(list.get(position).getGot_description());
            ((TodayViewHolder) holder).tv_desc.setText(list.get(position).getDescription());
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
        // Every position gets the same type: the single placeholder position when the list is
        // empty, otherwise all task rows.
        if (list.size() == 0) {
            return EMPTY;
        } else {
            return CONTENT;
        }
    }
}
