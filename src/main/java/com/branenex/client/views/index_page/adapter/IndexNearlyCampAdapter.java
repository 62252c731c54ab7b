/*
 * Lists nearby training camps as cards with a thumbnail, a status label, a title and a date range.
 * A tap opens TrainingPlanDetailActivity for that camp's id. As in IndexHotAdapter, the
 * constructor builds two layout-param sets. onBindViewHolder chooses between them from the list
 * size and the position, then maps the numeric status to its label. The camp list is read on every
 * bind and click through the captured position.
 */
package com.branenex.client.views.index_page.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.IndexSportBean;
import com.branenex.client.views.training.TrainingPlanDetailActivity;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

import java.util.List;

import app.util.AppUtil;
import app.util.DateUtils;

public class IndexNearlyCampAdapter extends RecyclerView.Adapter<IndexNearlyCampAdapter.ViewHolder> {

    private Context context;
    private List<IndexSportBean.NearlyCampBean> camps;
    /**
     * Both param sets share the dp_192 height. firstItemParams fixes the width to dp_295, and
     * singleItemParams fills the parent width.
     */
    private ViewGroup.LayoutParams singleItemParams, firstItemParams;

    public IndexNearlyCampAdapter(Context context, List<IndexSportBean.NearlyCampBean> camps) {
        this.context = context;
        this.camps = camps;
        firstItemParams = new LinearLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.dp_295),
                (int) context.getResources().getDimension(R.dimen.dp_192));
        singleItemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) context.getResources().getDimension(R.dimen.dp_192));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View contactView = LayoutInflater.from(context)
                .inflate(R.layout.item_index_nearly_camp, parent, false);
        return new ViewHolder(contactView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // A single camp fills the width, with dp_18 padding on the left and dp_25 on the right.
        if (camps.size() == 1) {
            holder.container.setLayoutParams(singleItemParams);
            holder.container.setPadding((int) context.getResources().getDimension(R.dimen.dp_18), 0, (int) context.getResources().getDimension(R.dimen.dp_25), 0);
        }

        // With several camps, only position 0 gets the fixed width and left-only padding; later
        // positions keep the layout file's size.
        if (position == 0 && camps.size() > 1) {
            holder.container.setLayoutParams(firstItemParams);
            holder.container.setPadding((int) context.getResources().getDimension(R.dimen.dp_18), 0, 0, 0);

            if (position == 0) {
                holder.container.setLayoutParams(firstItemParams);
                holder.container.setPadding((int) context.getResources().getDimension(R.dimen.dp_18), 0, 0, 0);
            }
        }

        AppUtil.loadImage(context, holder.imageView, camps.get(position).getThumbnails(),
                R.drawable.default_image);

        // status: 训练营状态 1:报名中 2:进行中 3:已结束 4:已报名 5:已完成 6:未开始
        switch (camps.get(position).getStatus()) {
            // The codes 1 to 6 follow the comment above. Any other value matches no case and
            // leaves the label unchanged, so a recycled holder keeps the previous camp's status
            // text.
            case 1:
                holder.statusView.setText("报名中");
                break;
            case 2:
                holder.statusView.setText("进行中");
                break;
            case 3:
                holder.statusView.setText("已结束");
                break;
            case 4:
                holder.statusView.setText("已报名");
                break;
            case 5:
                holder.statusView.setText("已完成");
                break;
            case 6:
                holder.statusView.setText("未开始");
                break;
        }

        holder.titleView.setText(camps.get(position).getTitle());

        // DateUtils.formatDateRange turns the start and end times into one range string, which is
        // shown after the fixed prefix.
        holder.timeView.setText("训练时间:  " + DateUtils.formatDateRange(camps.get(position).getStart_time(), camps.get(position).getEnd_time()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                // The detail screen is started through the Kotlin companion object, with only the
                // camp id passed.
                TrainingPlanDetailActivity.Companion.start(context,camps.get(position).getId());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return camps.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout container;
        private ImageLoaderView imageView;
        private TextView titleView, statusView, timeView;

        public ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.iv_camp);
            titleView = view.findViewById(R.id.tv_title);
            statusView = view.findViewById(R.id.tv_status);
            timeView = view.findViewById(R.id.tv_time);
            container = view.findViewById(R.id.item_container);
        }
    }
}
