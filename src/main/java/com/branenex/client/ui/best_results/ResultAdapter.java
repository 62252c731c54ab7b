/*
 * Binds each record of an AchievementData to a list row with a type icon, a description and a
 * value, and opens AchievementDetailsActivity for rows that have a value. The adapter keeps the
 * AchievementData it was given and reads getRecords() on every count and bind. The list must
 * therefore be non-null, and changes to it show only after the adapter is notified.
 */
package com.branenex.client.ui.best_results;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.AchievementData;
import com.branenex.client.util.Empty;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.ViewHolder> {

    private AchievementData data;
    private Context context;

    public ResultAdapter(Context context, AchievementData data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_result_layout, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // bean is final so that the click listener created below keeps the record bound to this
        // row.
        final AchievementData.RecordsBean bean = data.getRecords().get(position);
        // The record type picks the icon. The record_speed_N types map to the N-kilometre icons,
        // the marathon types to the half and full icons, record_distance to the furthest icon and
        // record_time to the longest-time icon.
        if ("record_speed_1".equals(bean.getType())) {
            holder.iv_icon.setImageDrawable(context.getResources().getDrawable(R.mipmap.one_kilometre));
        } else if ("record_speed_3".equals(bean.getType())) {
            holder.iv_icon.setImageDrawable(context.getResources().getDrawable(R.mipmap.three_kilometre));
        } else if ("record_speed_5".equals(bean.getType())) {
            holder.iv_icon.setImageDrawable(context.getResources().getDrawable(R.mipmap.five_kilometre));
        } else if ("record_speed_10".equals(bean.getType())) {
            holder.iv_icon.setImageDrawable(context.getResources().getDrawable(R.mipmap.ten_kilometre));
        } else if ("record_speed_half_marathon".equals(bean.getType())) {
            holder.iv_icon.setImageDrawable(context.getResources().getDrawable(R.mipmap.halfhorse));
        } else if ("record_speed_marathon".equals(bean.getType())) {
            holder.iv_icon.setImageDrawable(context.getResources().getDrawable(R.mipmap.wholehorse));
        } else if ("record_distance".equals(bean.getType())) {
            holder.iv_icon.setImageDrawable(context.getResources().getDrawable(R.mipmap.furthest));
        } else if ("record_time".equals(bean.getType())) {
            holder.iv_icon.setImageDrawable(context.getResources().getDrawable(R.mipmap.longest_time));
        }
        holder.tv_introduce.setText(bean.getDescription());
        // A record with a value shows value and unit and hides the no-data text; an empty one
        // shows only the no-data text. Both branches set all three visibilities because holders
        // are reused across rows.
        if (!Empty.check(bean.getRecord())) {
            holder.tv_data.setText(bean.getRecord());
            holder.tv_nodata.setVisibility(View.GONE);
            holder.tv_data.setVisibility(View.VISIBLE);
            holder.tv_unit.setVisibility(View.VISIBLE);
            holder.tv_unit.setText(bean.getUnit());
        } else {
            holder.tv_nodata.setVisibility(View.VISIBLE);
            holder.tv_data.setVisibility(View.GONE);
            holder.tv_unit.setVisibility(View.GONE);
        }
        // A new listener is set on every bind, replacing the one left from the row this holder
        // showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Details only exist for records that have a value
                if (!Empty.check(bean.getRecord())) {
                    Intent intent = new Intent(context, AchievementDetailsActivity.class);
                    // The record goes in the "record_data" extra, the same key RecordShareActivity
                    // reads, and "resource" is set to 1.
                    intent.putExtra("record_data", bean);
                    intent.putExtra("resource", 1);
                    context.startActivity(intent);
                }
                // Tracking runs for every row click, including rows without a value.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count equals the number of records; onBindViewHolder uses each position as a
        // direct index into getRecords().
        return data.getRecords().size();
    }


    /**
     * Holds the five views of item_result_layout, looked up once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_introduce;
        private TextView tv_data;
        private ImageView iv_icon;
        private TextView tv_unit;
        private TextView tv_nodata;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_introduce = itemView.findViewById(R.id.tv_introduce);
            tv_data = itemView.findViewById(R.id.tv_data);
            iv_icon = itemView.findViewById(R.id.iv_type_icon);
            tv_unit = itemView.findViewById(R.id.tv_unit);
            tv_nodata = itemView.findViewById(R.id.tv_nodata);
        }
    }
}
