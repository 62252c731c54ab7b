/*
 * Lists a camp's achievement steps, one row each, with date, time, title, ranking, a distance and
 * calorie line, and a status icon. onBindViewHolder gets the distance by shifting the raw value
 * three decimal places left and rounding up to one decimal. The distance is shown only for two
 * course type ids; other rows show calories alone.
 */
package com.branenex.client.views.training.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.models.pojo.TrainDetailsData;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

import app.util.DateUtils;

public class ShareCampAdapter extends RecyclerView.Adapter<ShareCampAdapter.ViewHolder>{
    private Context context;
    private List<TrainDetailsData.AchievementStepsBean> steps;
    /**
     * Reused by every bind; it only holds the most recent row's distance.
     */
    BigDecimal bigDecimal;

    public ShareCampAdapter(Context context, List<TrainDetailsData.AchievementStepsBean> steps) {
        this.context = context;
        this.steps = steps;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The last row hides its divider.
        if (position == steps.size() - 1){
            holder.dividerView.setVisibility(View.GONE);
        }
        holder.dateView.setText(DateUtils.formatMonthDay(steps.get(position).getStart_time()));
        holder.timeView.setText(DateUtils.formatTime(steps.get(position).getStart_time()));

        holder.titleView.setText(steps.get(position).getTitle());
        holder.rankingView.setText(steps.get(position).getRanking()+"");
        // Divides by 1000 and rounds toward positive infinity at one decimal: 1234 becomes 1.234
        // and then 1.3, and 2000 becomes 2.0.
        bigDecimal = BigDecimal.valueOf(steps.get(position).getDistance()).movePointLeft(3);
        double distance =  bigDecimal.setScale(1,BigDecimal.ROUND_CEILING).doubleValue();
        if( steps.get(position).getCourse_type_id() == 1000000 || steps.get(position).getCourse_type_id() == 1000008){
            // Ceiling rounding lifts any positive distance to at least 0.1, so a zero distance
            // prints as a plain 0km instead of 0.0km.
            if(distance == 0){
                holder.distanceCalorieView.setText("距离：  0km     消耗：  "+steps.get(position).getCalorie() + "kcal");
            }else {
                // The 0.0 pattern always prints one decimal, so 2.0 shows as 2.0 rather than 2.
                DecimalFormat decimalFormat =new DecimalFormat("0.0");
                holder.distanceCalorieView.setText("距离："+ "  "+decimalFormat.format(distance) + "km     消耗：  "+steps.get(position).getCalorie() + "kcal");
            }
        }else {
            // Other course types show calories only.
            holder.distanceCalorieView.setText("消耗：  "+steps.get(position).getCalorie() + "kcal");
        }
        // Involvement 2 and 3 set an icon; other values leave the view's current image.
        if(steps.get(position).getInvolvement_status() == 2){
            holder.statusIcon.setImageDrawable(context.getResources().getDrawable(2131624970));
        }else if(steps.get(position).getInvolvement_status() == 3){
            holder.statusIcon.setImageDrawable(context.getResources().getDrawable(2131624951));
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates from the adapter's context rather than the parent's.
        View view = LayoutInflater.from(context).
                inflate(2131493642, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return steps.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView
                dateView,
                timeView,
                titleView,
                rankingView,
                distanceCalorieView,
                dividerView;
        private ImageView statusIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            dateView = itemView.findViewById(2131300543);
            timeView = itemView.findViewById(2131300343);
            titleView = itemView.findViewById(2131300856);
            distanceCalorieView = itemView.findViewById(2131300909);
            rankingView = itemView.findViewById(2131300709);
            statusIcon = itemView.findViewById(2131297950);
            dividerView = itemView.findViewById(2131300469);
        }
    }
}
