/*
 * Binds a SportData item into the same row layout PlayGroundReportBinder uses, with the same slot
 * choice by course type. It differs in three ways: it shows the start time as returned, it keeps
 * only the first two words of the exercise parts, and it never changes the second slot's
 * visibility. The binder keeps no state, and the holder resolves its views once per row.
 */
package app.dortanix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.SportData;
import com.branenex.client.widget.multitype.ItemViewBinder;

import app.util.DateUtils;
import app.util.FormatUtils;
import app.util.EmptyUtils;

public class SportDataBinder extends ItemViewBinder<SportData, SportDataBinder.SportDataHolder> {

    public SportDataBinder() {

    }

    @Override
    public void bindViewHolder(@NonNull SportDataHolder holder, SportData item) {

        // The start time is used unformatted, followed by four spaces and the sport-type name.
        holder.timeLabel.setText(item.getStart_time() + "    " + FormatUtils.getSportTypeName(item.getCourse_type_id()));
        holder.titleLabel.setText(item.getTitle());
        holder.durationLabel.setText(DateUtils.formatDuration(item.getSeconds()));

        // For these two course type ids, the first slot shows exercise parts when present and the
        // second shows calories.
        if (item.getCourse_type_id() == 1000001 || item.getCourse_type_id() == 1000003) {
            if (!EmptyUtils.isEmptyString(item.getExercise())) {
                //Exercise 运动部位
                holder.leadingIcon.setVisibility(View.VISIBLE);
                holder.calorieLabel.setVisibility(View.VISIBLE);
                holder.leadingIcon.setImageResource(2131624892);
                // Splits on single spaces and keeps at most the first two tokens, each followed by
                // a space. For example, "chest back legs" becomes "chest back ". Consecutive
                // spaces produce empty tokens, and those count toward the two.
                String[] splits = item.getExercise().split(" ");
                StringBuilder exercises = new StringBuilder();
                for (int i = 0; i < splits.length; i++) {
                    if (i < 2) {
                        exercises.append(splits[i] + " ");
                    }
                }
                holder.calorieLabel.setText(exercises.toString());
            } else {
                holder.leadingIcon.setVisibility(View.GONE);
                holder.calorieLabel.setVisibility(View.GONE);
            }
            // In this branch, the second slot shows calories with the calorie icon.
            holder.distanceIcon.setImageResource(2131624890);
            holder.distanceLabel.setText(item.getCalorie() + " kcal");
        } else {

            holder.leadingIcon.setVisibility(View.VISIBLE);
            holder.calorieLabel.setVisibility(View.VISIBLE);
            // For other course types, the first slot always shows calories.
            holder.leadingIcon.setImageResource(2131624890);
            holder.calorieLabel.setText(item.getCalorie() + " kcal");
            holder.distanceIcon.setImageResource(2131624891);
            // Distances above 100 are shown in kilometres with two decimals, e.g. 5230 gives "5.23
            // km". Otherwise the slot stays as it is and shows "--  km".
            if (item.getDistance() > 100) {
                holder.distanceLabel.setText(String.format("%.2f", item.getDistance() / (1000f)) + "  km");
            } else {
                holder.distanceLabel.setText("--  km");
            }
        }


    }


    @Override
    protected SportDataHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        // Same layout id as PlayGroundReportBinder.
        View root = inflater.inflate(2131493633, container, false);
        return new SportDataHolder(root);
    }

    /**
     * Holds view references resolved once per inflated row.
     */
    class SportDataHolder extends RecyclerView.ViewHolder {

        private TextView timeLabel;
        private TextView titleLabel;
        private TextView durationLabel;
        private TextView distanceLabel;
        private TextView calorieLabel;
        private ImageView exerciseIcon;
        private ImageView distanceIcon;
        private ImageView leadingIcon;

        SportDataHolder(View itemView) {
            super(itemView);


            timeLabel = itemView.findViewById(R.id.resultDistance);
            titleLabel = itemView.findViewById(R.id.titleLabel);
            durationLabel = itemView.findViewById(R.id.durationLabel);
            distanceLabel = itemView.findViewById(R.id.distanceLabel);
            calorieLabel = itemView.findViewById(R.id.calorieLabel);
            exerciseIcon = itemView.findViewById(R.id.exerciseIcon);
            distanceIcon = itemView.findViewById(R.id.distanceIcon);
            leadingIcon = itemView.findViewById(R.id.leadingIcon);

        }
    }
}
