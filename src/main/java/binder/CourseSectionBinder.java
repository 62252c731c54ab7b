/*
 * Binds CourseSection items to rows built entirely in code. onCreateViewHolder makes the empty
 * row, the Holder adds three weighted text views to it, and onBindViewHolder fills them using two
 * static formatters. Both formatters use Locale.US, so the digits and the decimal point stay fixed
 * across device languages.
 */
package binder;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.CourseSection;
import com.branenex.client.widget.multitype.ItemViewBinder;

import java.util.Locale;

/**
 * One row of a course's section list: title, time span (mm:ss-mm:ss) and speed (or speed
 * range, km/h). The row is built in code: a horizontal line of three texts.
 */
public class CourseSectionBinder extends ItemViewBinder<CourseSection, CourseSectionBinder.Holder> {

    @Override
    protected Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        // 8dp is converted to px for the current screen; at density 2.0 that gives 16px above and
        // below.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, parent.getResources().getDisplayMetrics());
        row.setPadding(0, pad, 0, pad);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(row);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull CourseSection item) {
        holder.title.setText(item.getTitle());
        holder.time.setText(formatTime(item.getStartTime()) + "-" + formatTime(item.getEndTime()));
        holder.speed.setText(formatSpeed(item.getSpeed(), item.getSpeed_max()));
    }

    /**
     * Negative input clamps to 0, and minutes aren't wrapped into hours: 125 gives "02:05" and
     * 3725 gives "62:05".
     */
    static String formatTime(int seconds) {
        int s = Math.max(0, seconds);
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    static String formatSpeed(float speed, float max) {
        // The placeholder appears only when both values are zero or less; speed 5 with max 0 gives
        // "5.0km/h".
        if (speed <= 0 && max <= 0) {
            return "--";
        }
        // A range is shown only when max is strictly above speed: 6 and 8.5 give "6.0-8.5km/h",
        // while 6 and 6 give "6.0km/h".
        if (max > speed) {
            return String.format(Locale.US, "%.1f-%.1fkm/h", speed, max);
        }
        return String.format(Locale.US, "%.1fkm/h", speed);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView time;
        final TextView speed;

        Holder(LinearLayout row) {
            super(row);
            // Widths are 0 with weights 2, 1.5 and 1.5, so the title takes 40% of the row and time
            // and speed take 30% each.
            title = add(row, 2f);
            time = add(row, 1.5f);
            speed = add(row, 1.5f);
        }

        private static TextView add(LinearLayout row, float weight) {
            TextView tv = new TextView(row.getContext());
            tv.setTextColor(ContextCompat.getColor(row.getContext(), R.color.white));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            row.addView(tv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
            return tv;
        }
    }
}
