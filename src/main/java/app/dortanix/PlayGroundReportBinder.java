/*
 * Binds one exercise report into a row with a time-and-sport-type line, a title, a duration and
 * two icon-plus-text slots. The first slot is leadingIcon with calorieLabel, and the second is
 * distanceIcon with distanceLabel. For the two listed course type ids, the first slot shows
 * exercise parts and the second shows calories. For any other type, the first slot shows calories
 * and the second shows distance in kilometres. The binder keeps no state, and the holder resolves
 * its views once per row.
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
import com.branenex.client.models.pojo.PlayGroundReportBean;
import com.branenex.client.widget.multitype.ItemViewBinder;

import app.util.DateUtils;
import app.util.FormatUtils;
import app.util.EmptyUtils;

public class PlayGroundReportBinder extends ItemViewBinder<PlayGroundReportBean, PlayGroundReportBinder.PlayGroundReportHolder> {

    public PlayGroundReportBinder() {

    }

    @Override
    public void bindViewHolder(@NonNull PlayGroundReportHolder holder, PlayGroundReportBean item) {

        // The first line is the formatted end time, four spaces, then the sport-type name for the
        // course type id.
        holder.timeLabel.setText(DateUtils.formatEndTime(item.getEndTime()) + "    " + FormatUtils.getSportTypeName(item.getCourse_type_id()));
        holder.titleLabel.setText(item.getTitle());
        holder.durationLabel.setText(DateUtils.formatDuration(item.getSeconds()));

        // These two course type ids put exercise parts in the first slot and calories in the
        // second.
        if (item.getCourse_type_id() == 1000001 || item.getCourse_type_id() == 1000003) {

            // An empty exercise string hides the whole first slot. Both branches set visibility,
            // so a reused row never keeps the previous item's state.
            if (!EmptyUtils.isEmptyString(item.getExercise())) {
                //Exercise 运动部位
                holder.leadingIcon.setVisibility(View.VISIBLE);
                holder.calorieLabel.setVisibility(View.VISIBLE);
                holder.leadingIcon.setImageResource(2131624892);
                holder.calorieLabel.setText(item.getExercise());
            } else {
                holder.leadingIcon.setVisibility(View.GONE);
                holder.calorieLabel.setVisibility(View.GONE);
            }
            holder.distanceIcon.setVisibility(View.VISIBLE);
            holder.distanceLabel.setVisibility(View.VISIBLE);
            holder.distanceIcon.setImageResource(2131624890);
            holder.distanceLabel.setText(item.getCalorie() + " kcal");
        } else {
            // In this branch, the first slot always shows calories and the second slot gets the
            // distance icon.
            holder.leadingIcon.setVisibility(View.VISIBLE);
            holder.calorieLabel.setVisibility(View.VISIBLE);
            holder.leadingIcon.setImageResource(2131624890);
            holder.calorieLabel.setText(item.getCalorie() + " kcal");
            holder.distanceIcon.setImageResource(2131624891);
            // Distances above 100 are shown in kilometres with two decimals, e.g. 5230 gives "5.23
            // km". 100 or less hides the whole second slot, so the "--  km" text is set but not
            // visible.
            if (item.getDistance() > 100) {
                holder.distanceLabel.setVisibility(View.VISIBLE);
                holder.distanceIcon.setVisibility(View.VISIBLE);
                holder.distanceLabel.setText(String.format("%.2f", item.getDistance() / (1000f)) + "  km");
            } else {
                holder.distanceLabel.setVisibility(View.GONE);
                holder.distanceIcon.setVisibility(View.GONE);
                holder.distanceLabel.setText("--  km");
            }
        }


    }


    @Override
    protected PlayGroundReportHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        // Uses the same layout id as SportDataBinder, so both holders resolve the same view ids.
        View root = inflater.inflate(2131493633, container, false);
        return new PlayGroundReportHolder(root);
    }

    /**
     * Holds view references resolved once per inflated row.
     */
    class PlayGroundReportHolder extends RecyclerView.ViewHolder {

        private TextView timeLabel;
        private TextView titleLabel;
        private TextView durationLabel;
        private TextView distanceLabel;
        private TextView calorieLabel;
        private ImageView exerciseIcon;
        private ImageView distanceIcon;
        private ImageView leadingIcon;

        PlayGroundReportHolder(View itemView) {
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
