/*
 * Shows a course plan as a table: position 0 is a header row, and each later position shows the
 * section just before it in the list. Each section row shows its length in minutes, its title and
 * a suggested speed or speed range.
 */
package com.branenex.client.views.live;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.CourseSection;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class CoursePlanAdapter extends RecyclerView.Adapter<CoursePlanAdapter.ViewHolder> {


    private Context context;
    private List<CourseSection> sections;


    public CoursePlanAdapter(List<CourseSection> sections, Context context) {
        this.sections = sections;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Both branches set color, size and text, because holders are recycled and a row that was
        // once the header must be fully restyled as a data row, and the other way round.
        if (position == 0) {
            holder.timeText.setTextColor(context.getResources().getColor(R.color.cE64651));
            holder.contentText.setTextColor(context.getResources().getColor(R.color.cE64651));
            holder.speedText.setTextColor(context.getResources().getColor(R.color.cE64651));

            holder.speedText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            holder.contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            holder.timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

            holder.timeText.setText("时间");
            holder.contentText.setText("内容");
            holder.speedText.setText("建议速度");
        } else {
            holder.timeText.setTextColor(context.getResources().getColor(R.color.c006699));
            holder.contentText.setTextColor(context.getResources().getColor(R.color.c006699));
            holder.speedText.setTextColor(context.getResources().getColor(R.color.c006699));

            holder.speedText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            holder.contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            holder.timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

            // Seconds between start and end are converted to whole minutes, dropping any
            // remainder. For example, start 0 and end 330 give "5min".
            holder.timeText.setText(TimeUnit.SECONDS.toMinutes(sections.get(position - 1).getEndTime() - sections.get(position - 1).getStartTime()) + "min");
            holder.contentText.setText(sections.get(position - 1).getTitle());
            // A range is shown only when the minimum is below the maximum. For example, 8 and 10
            // give "8-10", while 8 and 8 give "8".
            if (sections.get(position - 1).getSpeed() < sections.get(position - 1).getSpeed_max()) {
                holder.speedText.setText(sections.get(position - 1).getSpeed() + "-" + sections.get(position - 1).getSpeed_max());
            } else {
                holder.speedText.setText("" + sections.get(position - 1).getSpeed());
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_course_plan_layout, parent, false);
        return new ViewHolder(rootView);
    }

    @Override
    public int getItemCount() {
        // The extra item is the header, so an empty section list still shows the header row.
        return sections.size() + 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView timeText;
        private TextView contentText;
        private TextView speedText;

        public ViewHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.start_time_text);
            contentText = itemView.findViewById(R.id.content_text);
            speedText = itemView.findViewById(R.id.speed_text);
        }
    }
}
