/*
 * Shows at most three courses from a CampAbsentListBean as rows of minutes, title and start time.
 * onCreateViewHolder inflates a row, ViewHolder looks up its three text views, and
 * onBindViewHolder fills them from the course at the bound position. The bean is kept by
 * reference, so later changes to its course list appear only after the adapter is notified.
 */
package com.branenex.client.views.dialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DateUtils;

import com.branenex.client.R;
import com.branenex.client.models.pojo.CampSignUpResponseBean;

public class DiaologAbsentAdpter extends RecyclerView.Adapter<DiaologAbsentAdpter.ViewHolder> {

    private Context context;
    private CampSignUpResponseBean.CampAbsentListBean absentList;

    public DiaologAbsentAdpter(Context context, CampSignUpResponseBean.CampAbsentListBean absentList) {
        this.context = context;
        this.absentList = absentList;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Minutes get a trailing apostrophe, so 45 is shown as 45'.
        holder.minuteText.setText(absentList.getCourses().get(position).getMinute() + "'");
        holder.titleText.setText(absentList.getCourses().get(position).getTitle());
        // Assumes getCourses() is non-null and has an entry at position; a null list fails here and in
        // getItemCount.
        holder.startTimeText.setText(DateUtils.formatDateTime(absentList.getCourses().get(position).getStart_time()) + "课程");
    }

    @Override
    @NonNull
    public DiaologAbsentAdpter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View dataView = LayoutInflater.from(context).inflate(R.layout.layout_absent_list_item, viewGroup, false);
        return new DiaologAbsentAdpter.ViewHolder(dataView);
    }

    /**
     * Returns the smaller of the list size and 3: five courses give 3, two give 2 and an empty
     * list gives 0. Positions above 2 are therefore never bound.
     */
    @Override
    public int getItemCount() {

        // 截取前3条
        return absentList.getCourses().size() <= 3 ? absentList.getCourses().size() : 3;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView startTimeText;
        private TextView minuteText;
        private TextView titleText;

        /**
         * Views are looked up once per holder, so binding only sets text on recycled rows.
         */
        public ViewHolder(View view) {
            super(view);
            startTimeText = view.findViewById(2131300842);
            minuteText = view.findViewById(R.id.tv_course_minute);
            titleText = view.findViewById(R.id.tv_title);
        }
    }
}
