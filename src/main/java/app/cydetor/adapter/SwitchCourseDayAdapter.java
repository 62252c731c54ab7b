/*
 * Binds a day header for the course-switch list, showing week and date texts and hiding both
 * together when the item's isNeedHide flag is set. The weekday and date handling matches
 * CoursePlanItemAdapter, but with its own layout and view ids.
 */
package app.cydetor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.views.cydetor.preview.bean.CydeTorSwitchCourseDayItemBean;
import com.branenex.client.widget.multitype.ItemViewBinder;

public class SwitchCourseDayAdapter extends ItemViewBinder<CydeTorSwitchCourseDayItemBean, SwitchCourseDayAdapter.SwitchCourseDayHolder> {

    @Override
    @NonNull
    protected SwitchCourseDayHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.cydetor_item_switch_course_day_item, parent, false);
        return new SwitchCourseDayHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull SwitchCourseDayHolder holder, @NonNull CydeTorSwitchCourseDayItemBean item) {
        // Texts are set before the hide check, so a hidden row still holds the current item's
        // values.
        holder.weekText.setText(item.getWeek());
        holder.dateText.setText(item.getDate());

        // Both branches set visibility because holders are reused. Without the else branch, a
        // recycled row that was hidden would stay hidden.
        if (item.isNeedHide()) {
            holder.weekText.setVisibility(View.GONE);
            holder.dateText.setVisibility(View.GONE);
        } else {
            holder.weekText.setVisibility(View.VISIBLE);
            holder.dateText.setVisibility(View.VISIBLE);
        }
    }

    class SwitchCourseDayHolder extends RecyclerView.ViewHolder {

        private TextView weekText;
        private TextView dateText;

        SwitchCourseDayHolder(View itemView) {
            super(itemView);

            // The ids differ from the course plan item's, so this layout is separate from
            // cydetor_item_course_plan_item.
            weekText = itemView.findViewById(R.id.dayWeekText);
            dateText = itemView.findViewById(R.id.dayDateText);
        }
    }
}
