/*
 * Binds one day of a course plan. The weekday and date come from the outer course entry. The inner
 * course supplies either the day's training course or, when it is null, a fixed rest-day message
 * with lighter colours. The isNeedHide flag hides the weekday and date. The adapter keeps no state
 * of its own.
 */
package app.cydetor.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.views.cydetor.preview.bean.CydeTorPreviewCoursePlanItemBean;
import com.branenex.client.widget.multitype.ItemViewBinder;

public class CoursePlanItemAdapter extends ItemViewBinder<CydeTorPreviewCoursePlanItemBean,
        CoursePlanItemAdapter.CoursePlanItemHolder> {

    @Override
    @NonNull
    protected CoursePlanItemHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.cydetor_item_course_plan_item, parent, false);
        return new CoursePlanItemHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull CoursePlanItemHolder holder, @NonNull CydeTorPreviewCoursePlanItemBean item) {
        // With no outer course nothing is set, so a recycled row keeps its previous texts,
        // visibility and colours.
        if (item.getCourse() != null) {
            holder.weekdayText.setText(item.getCourse().getWeekday());
            holder.dateText.setText(item.getCourse().getDate());

            // Visibility is set in both branches because holders are reused across items.
            if (item.isNeedHide()) {
                holder.weekdayText.setVisibility(View.GONE);
                holder.dateText.setVisibility(View.GONE);
            } else {
                holder.weekdayText.setVisibility(View.VISIBLE);
                holder.dateText.setVisibility(View.VISIBLE);
            }

            if (item.getCourse().getCourse() != null) {
                holder.titleText.setText(item.getCourse().getCourse().getTitle());
                // Minutes, class name and level are concatenated, so null fields appear as the
                // text null.
                holder.minuteText.setText(item.getCourse().getCourse().getMinute() + "分钟 · " + item.getCourse().getCourse().getClassName() + " · " + item.getCourse().getCourse().getLevel());

                // Colours are set here as well as in the rest-day branch, so a reused rest-day row
                // gets its full-strength text back.
                holder.weekdayText.setTextColor(Color.parseColor("#FF333333"));
                holder.titleText.setTextColor(Color.parseColor("#FF333333"));
            } else {
                // Rest day: fixed title and subtitle strings replace the course fields.
                holder.titleText.setText("休息日");
                holder.minuteText.setText("运动常识课程，微信社区答疑");

                // In the #AARRGGBB form the leading 1A is a low alpha, so the weekday uses the
                // same grey but mostly transparent. The date and subtitle colours are never
                // changed by this adapter.
                holder.weekdayText.setTextColor(Color.parseColor("#1A333333"));
                holder.titleText.setTextColor(Color.parseColor("#FFCCCCCC"));
            }
        }
    }

    class CoursePlanItemHolder extends RecyclerView.ViewHolder {

        private TextView weekdayText;
        private TextView dateText;

        private TextView titleText;
        private TextView minuteText;

        CoursePlanItemHolder(View itemView) {
            super(itemView);

            weekdayText = itemView.findViewById(R.id.weekdayText);
            dateText = itemView.findViewById(R.id.dateText);
            titleText = itemView.findViewById(R.id.coursePlanTitleText);
            minuteText = itemView.findViewById(R.id.coursePlanMinuteText);
        }
    }
}
