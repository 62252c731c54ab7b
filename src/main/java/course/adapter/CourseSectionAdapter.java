/*
 * Binds a CourseSection to a list row with three text views, showing its duration in minutes, its
 * title, and its speed or speed range. All three views are reset to 12sp white on every bind.
 */
package course.adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.CourseSection;
import com.branenex.client.widget.multitype.ItemViewBinder;

import java.util.concurrent.TimeUnit;

public class CourseSectionAdapter extends ItemViewBinder<CourseSection, CourseSectionAdapter.CourseSectionHolder> {
    @Override
    public void bind(@NonNull CourseSectionHolder holder, @NonNull CourseSection section) {
        holder.speedView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        holder.speedView.setTextColor(Color.parseColor("#FFFFFF"));
        holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        holder.titleView.setTextColor(Color.parseColor("#FFFFFF"));
        holder.durationView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        holder.durationView.setTextColor(Color.parseColor("#FFFFFF"));
        // The +1 counts the end second as inclusive, and toMinutes truncates. For example, start 0
        // and end 119 give 120 seconds, which shows "2min"; end 118 gives 119 seconds, which shows
        // "1min".
        long minutes = TimeUnit.SECONDS.toMinutes(section.getEndTime() - section.getStartTime() + 1);
        holder.durationView.setText(minutes + "min");
        holder.titleView.setText(section.getTitle());
        // A range is shown only when the maximum exceeds the base speed: 6 and 8 give "6-8". An
        // equal or lower maximum shows just the base speed.
        if (section.getSpeed() < section.getSpeed_max()) {
            holder.speedView.setText(section.getSpeed() + "-" + section.getSpeed_max());
        } else {
            holder.speedView.setText(String.valueOf(section.getSpeed()));
        }
    }

    @Override
    @NonNull
    protected CourseSectionHolder createViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View root = layoutInflater.inflate(R.layout.item_ownerview_section, viewGroup, false);
        return new CourseSectionHolder(root);
    }

    class CourseSectionHolder extends RecyclerView.ViewHolder {
        private TextView durationView;
        private TextView titleView;
        private TextView speedView;
        CourseSectionHolder(View root) {
            super(root);
            // The layout's first, second and third text views hold duration, title and speed, in
            // that order.
            durationView = (TextView) root.findViewById(R.id.tv_text_1);
            titleView = (TextView) root.findViewById(R.id.tv_text_2);
            speedView = (TextView) root.findViewById(R.id.tv_text_3);
        }
    }
}
