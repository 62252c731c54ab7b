/*
 * Binds a camp's absent-course list into RecyclerView rows. Each row shows the minute count, title
 * and formatted start time of the course at that position. At most the first three courses are
 * shown.
 */
package com.branenex.client.ui.dialog.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.CampSignUpResponseBean;
import com.branenex.client.util.DateUtils;

public class DiaologAbsentAdpter extends RecyclerView.Adapter<DiaologAbsentAdpter.ViewHolder> {

    /**
     * Held as given; it and its course list must be non-null, since every bind and count call
     * reads getCourses() without a check.
     */
    private CampSignUpResponseBean.CampAbsentListBean bean;
    private Context mContext;

    public DiaologAbsentAdpter(Context context, CampSignUpResponseBean.CampAbsentListBean list) {
        this.mContext = context;
        this.bean = list;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_time, tv_minute, tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_minute = (TextView) itemView.findViewById(R.id.tv_minute);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_absent_course_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Minutes get an apostrophe suffix, so a course of 45 renders as 45'.
        holder.tv_minute.setText(bean.getCourses().get(position).getMinute() + "'");
        holder.tv_name.setText(bean.getCourses().get(position).getTitle());
        holder.tv_time.setText(DateUtils.toDateTimeDescription5(bean.getCourses().get(position).getStart_time()) + "课程");
    }



    @Override
    public int getItemCount() {
        // Caps the visible rows at three: a list of 2 yields 2 rows and a list of 7 yields 3, so
        // onBindViewHolder only ever sees positions 0 to 2.
        if (bean.getCourses().size() <= 3) {
            return bean.getCourses().size();
        } else {
            return 3;
        }
    }
}
