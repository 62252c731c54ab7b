/*
 * Builds one row per SportData record. A row shows the start time with the sport type name, the
 * title, the duration, the distance in kilometres, and either an exercise text or a calorie count
 * with a matching icon. onCreateViewHolder inflates item_uplod_data with the stored context, and
 * ViewHolder caches the child views. onBindViewHolder reads the record at the row's position and
 * sets every visible field, so recycled rows carry nothing over from their previous record.
 */
package com.branenex.client.views.motion_record.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.SportData;

import java.util.List;

import app.util.DateUtils;
import app.util.EmptyUtils;
import app.util.FormatUtils;

/**
 * Lists uploaded sport records; sportDataList and context are given to the constructor.
 */
public class UploadAdapter extends RecyclerView.Adapter<UploadAdapter.ViewHolder> {
    private List<SportData> sportDataList;
    private Context context;

    public UploadAdapter(List<SportData> sportDataList, Context context) {
        this.sportDataList = sportDataList;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Start time and type name are joined by four spaces. FormatUtils maps the course type id
        // to a display name.
        holder.startTimeView.setText(sportDataList.get(position).getStart_time() + "    " + FormatUtils.getSportTypeName(sportDataList.get(position).getCourse_type_id()));
        holder.titleView.setText(sportDataList.get(position).getTitle());
        // The duration is stored in seconds and formatted by DateUtils.
        holder.durationView.setText(DateUtils.formatDuration(sportDataList.get(position).getSeconds()));
        // Distances of 100 or less show "--  km". Larger values are divided by 1000 and printed
        // with two decimals, e.g. 1234 becomes "1.23  km".
        if (sportDataList.get(position).getDistance() > 100) {
            holder.distanceView.setText(String.format("%.2f", ((float) sportDataList.get(position).getDistance() / 1000)) + "  km");
        } else {
            holder.distanceView.setText("--  km");
        }
        // Course type ids 1000001 and 1000003 show the exercise text with the free-type icon, or
        // hide both views when that text is empty. All other types show the calorie count with the
        // fire icon.
        if (sportDataList.get(position).getCourse_type_id() == 1000001 || sportDataList.get(position).getCourse_type_id() == 1000003) {
            if (!EmptyUtils.isEmptyString(sportDataList.get(position).getExercise())) {
                holder.typeIcon.setVisibility(View.VISIBLE);
                holder.calorieView.setVisibility(View.VISIBLE);
                holder.typeIcon.setImageResource(R.mipmap.icon_free_type);
                holder.calorieView.setText(sportDataList.get(position).getExercise());
            } else {
                // GONE also frees the space these views take in the row layout.
                holder.typeIcon.setVisibility(View.GONE);
                holder.calorieView.setVisibility(View.GONE);
            }
        } else {
            // The visibility is set back to VISIBLE here, so a recycled row that was hidden by
            // the branch above is shown again.
            holder.typeIcon.setVisibility(View.VISIBLE);
            holder.calorieView.setVisibility(View.VISIBLE);
            holder.typeIcon.setImageResource(R.mipmap.icon_fire_warm);
            holder.calorieView.setText(sportDataList.get(position).getCalorie() + " kcal");
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(context).inflate(R.layout.item_uplod_data, parent, false);
        return new ViewHolder(layoutView);
    }

    @Override
    public int getItemCount() {
        // sportDataList must be non-null, since size() is called without a check.
        return sportDataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView startTimeView;
        private TextView titleView;
        private TextView durationView;
        private TextView distanceView;
        private TextView calorieView;
        private ImageView typeIcon;
        private ImageView firstIcon;
        private ImageView secondIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            startTimeView = (TextView) itemView.findViewById(R.id.start_time);
            titleView = (TextView) itemView.findViewById(R.id.title);
            durationView = (TextView) itemView.findViewById(R.id.duration);
            distanceView = (TextView) itemView.findViewById(R.id.distance);
            calorieView = (TextView) itemView.findViewById(R.id.calorie);
            firstIcon = itemView.findViewById(R.id.first_icon);
            secondIcon = itemView.findViewById(R.id.second_icon);
            typeIcon = itemView.findViewById(R.id.type_icon);
        }
    }
}
