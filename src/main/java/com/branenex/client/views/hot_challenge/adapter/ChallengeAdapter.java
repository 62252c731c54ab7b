/*
 * Binds challenge items to rows of a vertical list. Each row shows a title, a thumbnail with a
 * default placeholder, a formatted start–end time range, a horizontal strip of award icons fed by
 * a nested ChallengeRecordAdapter, and a status label controlled by the mode fixed at
 * construction. Tapping a row routes to that item's action URL. The items list is stored by
 * reference, not copied, so items the owner adds later appear once the owner calls a notify
 * method.
 */
package com.branenex.client.views.hot_challenge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.ChallengeBean;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

import java.util.List;

import app.util.AppUtil;
import app.util.DateUtils;
import app.util.SchemeRouter2;

public class ChallengeAdapter extends RecyclerView.Adapter<ChallengeAdapter.ViewHolder> {
    private Context context;
    /**
     * Shared with the caller; getItemCount reads its current size on every call.
     */
    private List<ChallengeBean.ItemsBean> items;
    /**
     * Fixed for the adapter's lifetime; only the values 1 and 2 change the status label in
     * onBindViewHolder.
     */
    private int mode;

    public ChallengeAdapter(List<ChallengeBean.ItemsBean> items, Context context, int mode) {
        this.items = items;
        this.context = context;
        this.mode = mode;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself; passing
        // parent still lets the layout's own params apply.
        View view = LayoutInflater.from(context).inflate(R.layout.rv_challenge_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.titleView.setText(items.get(position).getTitle());
        AppUtil.loadImage(context, holder.thumbView, items.get(position).getThumbnails(), R.drawable.img_default_vertical);
        // Both ends of the range go through DateUtils.formatTime and are joined with a dash after
        // a fixed label.
        holder.timeView.setText("活动时间: " + DateUtils.formatTime(items.get(position).getStart_time()) + " - " + DateUtils.formatTime(items.get(position).getEnd_time()));

        // A new horizontal layout manager and award adapter are built on every bind, so a recycled
        // row shows the awards of its current item rather than those of the item it held before.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        holder.awardList.setLayoutManager(manager);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ChallengeRecordAdapter adapter = new ChallengeRecordAdapter(items.get(position).getAward(), context);
        holder.awardList.setAdapter(adapter);

        // Mode 1 hides the status label, mode 2 shows it
        if (mode == 1) {
            holder.statusView.setVisibility(View.GONE);
        } else if (mode == 2) {
            holder.statusView.setVisibility(View.VISIBLE);
            holder.statusView.setText(items.get(position).getShow_status());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                // Routing goes through SchemeRouter2 with the item's action URL and a fixed source
                // tag; the calls around it only record the click for instrumentation.
                SchemeRouter2.skipTo(context, items.get(position).getAction_url(), "APP banner");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageLoaderView thumbView;
        private TextView titleView, statusView, timeView, infoView;
        private RecyclerView awardList;

        /**
         * Each child view is looked up once per holder, so later binds avoid repeated findViewById
         * calls.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title_text);
            timeView = (TextView) itemView.findViewById(R.id.time_text);
            infoView = (TextView) itemView.findViewById(R.id.info_text);
            statusView = (TextView) itemView.findViewById(R.id.status_text);
            thumbView = (ImageLoaderView) itemView.findViewById(R.id.thumb_view);
            awardList = (RecyclerView) itemView.findViewById(R.id.award_list);
        }
    }
}
