/*
 * Turns the records held by an AchievementData into list rows. Each row gets an icon chosen by the
 * record's type, its description, and either the value with its unit or an empty placeholder.
 * Tapping a row that has a value opens AchievementDetailsActivity with that record attached. Rows
 * without a value only fire the tracking calls. The item count and the binding both read the same
 * getRecords() list, so they stay in step only while that list is left unchanged between
 * notifications.
 */
package com.branenex.client.views.best_results;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.EmptyUtils;

import com.branenex.client.R;
import com.branenex.client.models.pojo.AchievementData;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.ViewHolder> {

    private Context context;
    /**
     * Source of every row; getRecords() is read again on each bind and each count rather than
     * copied.
     */
    private AchievementData achievementData;


    public ResultAdapter(Context context, AchievementData achievementData) {
        this.context = context;
        this.achievementData = achievementData;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position indexes straight into the records list, so getItemCount must report that same
        // list's size.
        AchievementData.RecordsBean record = achievementData.getRecords().get(position);

        // Types are matched exactly. A type matching none of these branches leaves the icon
        // untouched, so a recycled row keeps the icon of whatever record it showed before.
        if ("record_speed_1".equals(record.getType())) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(2131625020));
        } else if ("record_speed_3".equals(record.getType())) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(2131625146));
        } else if ("record_speed_5".equals(record.getType())) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(2131624180));
        } else if ("record_speed_10".equals(record.getType())) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(2131625142));
        } else if ("record_speed_half_marathon".equals(record.getType())) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(2131624208));
        } else if ("record_speed_marathon".equals(record.getType())) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(2131625175));
        } else if ("record_distance".equals(record.getType())) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(2131624184));
        } else if ("record_time".equals(record.getType())) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(2131624982));
        }

        holder.descriptionView.setText(record.getDescription());

        // A record counts as present when its value string is non-empty. Both branches set the
        // visibility of all three views because a recycled holder may still be in the opposite
        // state.
        if (!EmptyUtils.isEmptyString(record.getRecord())) {
            holder.recordView.setText(record.getRecord());
            holder.emptyView.setVisibility(View.GONE);
            holder.recordView.setVisibility(View.VISIBLE);
            holder.unitView.setVisibility(View.VISIBLE);
            holder.unitView.setText(record.getUnit());
        } else {
            holder.emptyView.setVisibility(View.VISIBLE);
            holder.recordView.setVisibility(View.GONE);
            holder.unitView.setVisibility(View.GONE);
        }

        // A fresh listener is attached on every bind and captures this record, so a tap always
        // acts on the record the row currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                QAPMActionInstrumentation.onClickEventEnter(view, this);
                // This is the same emptiness test used for display, so only rows that show a value
                // open the detail screen.
                if (!EmptyUtils.isEmptyString(record.getRecord())) {
                    Intent intent = new Intent(context, AchievementDetailsActivity.class);
                    intent.putExtra("record_data", record);
                    intent.putExtra("resource", 1);
                    context.startActivity(intent);
                }
                // The tracking calls run whether or not the detail screen opened. The QAPM enter
                // and exit calls bracket the whole handler.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself. The parent is passed
        // so the layout params from the XML are applied.
        View v = LayoutInflater.from(context).inflate(R.layout.item_recent_records, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return achievementData.getRecords().size();
    }

    /**
     * Looks up each child view once per inflated row, so rebinding a recycled row needs no
     * findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView descriptionView;
        private TextView recordView;
        private TextView unitView;
        private ImageView iconView;
        private TextView emptyView;

        public ViewHolder(View itemView) {
            super(itemView);

            descriptionView = itemView.findViewById(R.id.description);
            recordView = itemView.findViewById(R.id.record);
            iconView = itemView.findViewById(R.id.icon);
            unitView = itemView.findViewById(R.id.unit);
            emptyView = itemView.findViewById(R.id.empty);
        }
    }

}
