/*
 * Shows today's tasks, each with an icon, title, description and reward text whose colour depends
 * on whether the task is finished. A single placeholder row is shown when the list is empty, and
 * the view type is chosen from the list size. setTasks replaces the shared list and redraws it.
 */
package com.branenex.client.views.mypoints;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.PointData;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

import java.util.ArrayList;

import app.util.AppUtil;

public class TodayTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private final int todayViewType=2;
    private final int emptyViewType=1;
    /**
     * List the rows are read from; it must not be null, because getItemCount and getItemViewType
     * read its size directly.
     */
    private ArrayList<PointData.TasksBean> tasks;


    public TodayTaskAdapter(Context context, ArrayList<PointData.TasksBean> itemsBeans) {
        this.context = context;
        this.tasks = itemsBeans;
    }

    /**
     * A null or empty argument is ignored, so the previous tasks remain shown. The copy is taken
     * before the clear because the argument may be the very list this adapter holds.
     */
    public void setTasks(ArrayList<PointData.TasksBean> itemsBeans) {
        if (itemsBeans != null&&itemsBeans.size()>0) {
            ArrayList<PointData.TasksBean> items = new ArrayList<>(itemsBeans);
            if (tasks == null) {
                tasks = new ArrayList<>();
            }else {
                tasks.clear();
            }
            tasks.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // An empty list reports one row so that the placeholder appears: 0 tasks gives 1, and 4
        // tasks gives 4.
        return tasks.size() == 0 ? 1 : tasks.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Agrees with getItemCount, so the placeholder is used only when there are no tasks.
        if(tasks.size()==0) {
            return emptyViewType;
        }
        return todayViewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only task rows are filled; the placeholder has no views to set.
        if (holder instanceof TodayViewHolder){
            AppUtil.loadImage(context, ((TodayViewHolder) holder).iconView,
                    tasks.get(position).getIcon_url(),R.drawable.ic_default_avator);
            ((TodayViewHolder) holder).titleView.setText(tasks.get(position).getTitle());
            // A finished task's reward uses the muted colour, and an unfinished one uses
            // color_vip_red.
            if(tasks.get(position).isIs_finish()){
                ((TodayViewHolder) holder).rewardView.setTextColor(context.getResources().getColor(R.color.color_unchange));
            }else {
                ((TodayViewHolder) holder).rewardView.setTextColor(context.getResources().getColor(R.color.color_vip_red));
            }
            ((TodayViewHolder) holder).rewardView.setText(tasks.get(position).getGot_description());
            ((TodayViewHolder) holder).descriptionView.setText(tasks.get(position).getDescription());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType==emptyViewType){
            View rootView = LayoutInflater.from(context).inflate(R.layout.layout_none_view, parent, false);
            return new TodayTaskAdapter.EmptyViewHolder(rootView);
        }else {
            View rootView = LayoutInflater.from(context).inflate(R.layout.item_today_task, parent, false);
            return  new TodayViewHolder( rootView);
        }
    }

    /**
     * Holds the views of one task row; statusIcon is looked up here, but onBindViewHolder does not
     * set it.
     */
    public class TodayViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView descriptionView;
        private TextView rewardView;
        private ImageView statusIcon;
        private ImageLoaderView iconView;

        public TodayViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_points);
            descriptionView =(TextView)itemView.findViewById(R.id.textview_points_title);
            rewardView = (TextView)itemView.findViewById(R.id.textview_points_next);
            statusIcon = (ImageView)itemView.findViewById(R.id.imageview_task_status);
            iconView =(ImageLoaderView) itemView.findViewById(R.id.img_test_title);
        }
    }
    /**
     * Holder for the empty-list placeholder; nothing is bound to it.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }

    }
}
