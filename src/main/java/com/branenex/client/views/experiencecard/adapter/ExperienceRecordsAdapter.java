/*
 * Lists records with a course cover, use date, minutes and title, a coach, level and music-type
 * line, and a status. updateItems appends to the list passed to the constructor, or replaces its
 * contents. A row tap opens the course detail screen unless it counts as a fast repeat click.
 */
package com.branenex.client.views.experiencecard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.views.coursedetail.CourseDetailActivity;
import com.branenex.client.views.experiencecard.bean.ExperienceRecordsBean;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

import java.util.List;

import app.util.DateUtils;
import app.util.AppUtil;

public class ExperienceRecordsAdapter extends RecyclerView.Adapter<ExperienceRecordsAdapter.ViewHolder> {

    private Context context;
    private List<ExperienceRecordsBean.ItemsBean> items;

    public ExperienceRecordsAdapter(Context context, List<ExperienceRecordsBean.ItemsBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Uses the same paging rule as the cards adapter: clear when refreshing, then append. A null
     * initial list makes the call a no-op.
     */
    public void updateItems(List<ExperienceRecordsBean.ItemsBean> items, boolean isRefresh) {
        if (this.items != null) {
            if (isRefresh) {
                this.items.clear();
            }
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Status 1 is drawn in white, with the end date followed by an expiry suffix. Any other
        // status is dimmed and labelled expired. Both branches set all three colours because
        // recycled holders keep the previous row's colours.
        if (items.get(position).getStatus() == 1){
            holder.timeText.setTextColor(context.getResources().getColor(R.color.white));
            holder.titleText.setTextColor(context.getResources().getColor(R.color.white));
            holder.statusText.setTextColor(context.getResources().getColor(R.color.common_second_gray));
            holder.statusText.setText(DateUtils.formatDate(items.get(position).getEndTime()) + "到期");
        } else {
            holder.timeText.setTextColor(context.getResources().getColor(R.color.user_normal));
            holder.titleText.setTextColor(context.getResources().getColor(R.color.user_normal));
            holder.statusText.setTextColor(context.getResources().getColor(R.color.user_special_gray));
            holder.statusText.setText("已过期");
        }

        // Only the last row hides its divider; the else branch restores it on recycled holders.
        if (position == items.size() - 1){
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // img_default is passed as the default image for the cover.
        AppUtil.loadImage(context, holder.iconView, items.get(position).getIconUrl(), R.drawable.img_default);

        holder.timeText.setText(DateUtils.formatDate(items.get(position).getUseTime()));
        // Minutes, an apostrophe and the title are joined with no space, so 30 and Dance give
        // 30'Dance.
        holder.titleText.setText(items.get(position).getMinute() + "'" + items.get(position).getTitle());
        // Coach, level and music type are joined with " · "; because of Java string concatenation,
        // a null field shows as the text null.
        holder.infoText.setText(items.get(position).getCoach_name() + " · " + items.get(position).getLevel() + " · " + items.get(position).getMusic_type_title());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                // Taps that AppUtil judges too fast are dropped, so a double tap doesn't open the
                // detail screen twice.
                if (!AppUtil.isFastClickView(v)) {
                    CourseDetailActivity.start(context, items.get(position).getId(), "课程体验记录");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    @NonNull
    public ExperienceRecordsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View detailView = LayoutInflater.from(context).inflate(R.layout.layout_experience_records_item, parent, false);
        return new ExperienceRecordsAdapter.ViewHolder(detailView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageLoaderView iconView;
        private TextView titleText;
        private TextView timeText;
        private TextView infoText;
        private TextView statusText;
        /**
         * The divider is only shown or hidden and never gets any text.
         */
        private TextView divider;

        public ViewHolder(View view) {
            super(view);

            iconView = view.findViewById(R.id.iv_course_cover);
            titleText = view.findViewById(2131300856);
            timeText = view.findViewById(2131300842);
            infoText = view.findViewById(R.id.tv_course_info);
            statusText = view.findViewById(2131300810);
            divider = view.findViewById(R.id.divider);
        }
    }
}
