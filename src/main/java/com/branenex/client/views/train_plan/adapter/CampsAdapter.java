/*
 * Shows a list of training-camp entries, each with a cover image, a title, a time range and a
 * status label, and opens the detail screen for an entry when its row is tapped. The adapter keeps
 * the list passed to its constructor. updateItems changes that same list in place, either
 * replacing or appending rows, and then asks RecyclerView to redraw.
 */
package com.branenex.client.views.train_plan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.LivingPlanBean;
import com.branenex.client.views.training.TrainingPlanDetailActivity;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

import java.util.List;

import app.util.AppUtil;
import app.util.DateUtils;
import app.util.EmptyUtils;

public class CampsAdapter extends RecyclerView.Adapter<CampsAdapter.ViewHolder> {
    private Context context;
    /**
     * Kept by reference, so updateItems clears and appends to this list object and the caller's
     * list changes too.
     */
    private List<LivingPlanBean.ItemsBean> items;

    public CampsAdapter(Context context, List<LivingPlanBean.ItemsBean> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(2131493394, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AppUtil.loadImage(context, holder.coverView, items.get(position).getThumbnails(), 2131166436);
        holder.titleView.setText(items.get(position).getTitle());
        // Each text field is read from the item at this position; the time line combines start and
        // end through DateUtils.formatTimeRange behind a fixed label.
        holder.timeView.setText("训练时间:  " + DateUtils.formatTimeRange(items.get(position).getStart_time(), items.get(position).getEnd_time()));

        // Maps the numeric status to a label, with 1 to 6 each having their own text; any other
        // value sets no text on the view.
        switch (items.get(position).getStatus()) {
            case 1:
                // 报名中:1
                holder.statusView.setText("报名中");
                break;
            case 2:
                // 进行中:2
                holder.statusView.setText("进行中");

                break;
            case 3:
                // 已结束:3
                holder.statusView.setText("已结束");

                break;
            case 4:
                // 已报名:4
                holder.statusView.setText("已报名");

                break;
            case 5:
                // 已完成:5
                holder.statusView.setText("已完成");

                break;
            case 6:
                // 未开始:6
                holder.statusView.setText("未开始");

                break;
        }
        // A new listener is set on every bind and replaces the one left from the holder's previous
        // row. It opens the detail screen with the id of the item at the position this bind
        // received.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                TrainingPlanDetailActivity.Companion.start(context, items.get(position).getId());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Nothing happens when the new list is empty or the current list is missing. When refresh is true
     * the old rows are cleared first, otherwise the new ones are appended.
     */
    public void updateItems(List<LivingPlanBean.ItemsBean> items, boolean refresh) {
        if (!EmptyUtils.isEmptyList(items) && this.items != null) {
            if (refresh) {
                this.items.clear();
            }
            this.items.addAll(items);
            // A full redraw is requested because a refresh removes every old row and an append
            // adds rows at the end.
            notifyDataSetChanged();
        }
    }

    /**
     * Caches the four child views of a row so binds don't search the layout again; the time range
     * is written into the view with the descView id.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageLoaderView coverView;
        private TextView titleView;
        private TextView statusView;
        private TextView timeView;

        public ViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.thumbnailView);
            titleView = itemView.findViewById(R.id.titleView);
            timeView = itemView.findViewById(R.id.descView);
            statusView = itemView.findViewById(R.id.statusView);
        }
    }
}
