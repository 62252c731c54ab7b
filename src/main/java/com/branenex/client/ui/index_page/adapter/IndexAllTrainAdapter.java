/*
 * Binds each training plan to a row showing its course count, title, level and length in weeks,
 * plus a horizontal, snapping VpRecyView of the plan's courses built by
 * IndexAllTrainCourseAdapter. Paging the course strip swaps the row header's background to the
 * selected course's blurred icon, which setBackGround loads through Glide. Tapping the row or a
 * course page opens MelmeTraActivity for the plan. setCacheBitmap separately fills in course
 * bitmaps for a page and its neighbours on a background thread, writing them into the same course
 * objects the adapter reads.
 */
package com.branenex.client.ui.index_page.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.branenex.client.R;
import com.branenex.client.main.view.MainActivity;
import com.branenex.client.models.pojo.IndexSportBean;
import com.branenex.client.ui.train_plan.view.MelmeTraActivity;
import com.branenex.client.ui.view.VpRecyView;
import com.branenex.client.util.DisplayUtils;
import com.branenex.client.util.Empty;
import com.branenex.client.util.RecyclerViewPageChangeListenerHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class IndexAllTrainAdapter extends RecyclerView.Adapter<IndexAllTrainAdapter.ViewHolder> {

    /**
     * Plans backing the rows; the adapter keeps the caller's list reference, so getItemCount and
     * every bind read that list directly.
     */
    private List<IndexSportBean.AllMelmeTraBean> list;
    private Context mContext;
    /**
     * Course adapter from the most recent bind; each bind replaces it, so it refers only to the
     * last bound row.
     */
    private IndexAllTrainCourseAdapter mAdapter;

    /**
     * One snap helper instance is handed to the page listener of every row.
     */
    private LinearSnapHelper linearSnapHelper = new LinearSnapHelper();

    public IndexAllTrainAdapter(Context context, List<IndexSportBean.AllMelmeTraBean> list) {
        mContext = context;
        this.list = list;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_index_all_train_layout, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Appending an empty string turns the count into text, so setText receives a string rather
        // than being read as a resource id.
        holder.tv_count.setText(list.get(position).getCourse_count() + "");
        holder.tv_title.setText(list.get(position).getTitle());
        holder.tv_level.setText(list.get(position).getLevel());
        // Days are divided by 7 to show weeks, e.g. a 28-day period shows 4.
        holder.tv_time.setText((list.get(position).getWeek_period_day() / 7) + "");
        // A fresh horizontal layout manager and course adapter are set on every bind, so a
        // recycled holder shows only this plan's courses.
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(mContext);
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.vp_course.setLayoutManager(linearLayoutManager1);
        mAdapter = new IndexAllTrainCourseAdapter(mContext, list.get(position).getCourses());
        holder.vp_course.setAdapter(mAdapter);

        // The header starts on the first course's blurred icon; a plan with no courses throws
        // IndexOutOfBoundsException here.
        setBackGround(list.get(position).getCourses().get(0).getIcon_url_blur(), holder.rl_head);

        // The listener from the previous bind is removed, so a recycled holder only follows the
        // current position.
        if (holder.pageListener != null) {
            holder.vp_course.removeOnScrollListener(holder.pageListener);
        }
        // The new listener is kept on the holder so the next bind can remove it; only
        // onPageSelected does anything, and it reads the courses of the bind-time position.
        holder.pageListener = new RecyclerViewPageChangeListenerHelper(linearSnapHelper, new RecyclerViewPageChangeListenerHelper.OnPageChangeListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int state) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onPageSelected(int position2) {
                setBackGround(list.get(position).getCourses().get(position2).getIcon_url_blur(), holder.rl_head);
            }
        });
        holder.vp_course.addOnScrollListener(holder.pageListener);

        // The row and a course page both open MelmeTraActivity with this plan's id, a user plan id
        // of 0 and a fixed source label; only the row click is reported to SensorsData.
        holder.rl_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MelmeTraActivity.class);
                intent.putExtra("plan_id", list.get(position).getPlan_id());
                intent.putExtra("user_plan_id", 0);
                intent.putExtra("mSourceType", "首页-训练计划");
                mContext.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.vp_course.setOnPagerClickListener(new VpRecyView.onPagerClickListener() {
            @Override
            public void onPagerClick(View v1, int position2) {
                Intent intent = new Intent(mContext, MelmeTraActivity.class);
                intent.putExtra("plan_id", list.get(position).getPlan_id());
                intent.putExtra("user_plan_id", 0);
                intent.putExtra("mSourceType", "首页-训练计划");
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Loads the image at url with Glide and sets it as the given view's background once the
     * drawable is ready.
     */
    public void setBackGround(String url, final View view) {
        // Returns before calling Glide when Empty.check flags the context or the context is a
        // destroyed MainActivity, because Glide.with rejects a destroyed activity.
        if(Empty.check(mContext)){
            return;
        }
        if(mContext instanceof  MainActivity){
            if(((MainActivity) mContext).isDestroyed()){
                return;
            }
        }
        Glide.with(mContext).load(url).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(final Drawable resource, Transition<? super Drawable> transition) {
                // View.setBackground exists only from API 16, so on older devices the loaded image
                // is not applied.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    view.setBackground(resource);

                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_time;
        private TextView tv_title;
        private TextView tv_count;
        private TextView tv_level;
        private RelativeLayout rl_head;
        private VpRecyView vp_course;
        private LinearLayout rl_parent;
        /**
         * Scroll listener added by the last bind, null until the first bind sets it.
         */
        private RecyclerView.OnScrollListener pageListener;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_count = (TextView) itemView.findViewById(R.id.tv_count);
            tv_level = (TextView) itemView.findViewById(R.id.tv_level);
            rl_head = (RelativeLayout) itemView.findViewById(R.id.rl_head);
            vp_course = (VpRecyView) itemView.findViewById(R.id.vp_course);
            rl_parent = (LinearLayout) itemView.findViewById(R.id.rl_parent);
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Runs on a new thread and stores bitmaps from DisplayUtils.getBitMBitmap on the courses of
     * plan position. With isHasHanlder true it fills only the neighbours pos - 1 and pos + 1, each
     * only when Empty.check flags its current bitmap; with false it also reloads pos itself
     * unconditionally. For pos 0 of three courses, index 1 is the only neighbour considered.
     */
    public void setCacheBitmap(final int position, final int pos, final boolean isHasHanlder) {

        new Thread(new Runnable() {
            @Override
            public void run() {

                // Any exception, such as an out-of-range index or a failed load, is caught and
                // dropped, leaving the bitmaps not yet written as they were.
                try {
                    if (isHasHanlder) {
                        if (pos > 0) {
                            if (Empty.check(list.get(position).getCourses().get(pos - 1).getBitmap())) {
                                list.get(position).getCourses().get(pos - 1).setBitmap(DisplayUtils.getBitMBitmap(list.get(position).getCourses().get(pos - 1).getIcon_url()));
                            }
                        }

                        // An upper neighbour exists only while pos is below the last index.
                        if (pos < (list.get(position).getCourses().size() - 1)) {
                            if (Empty.check(list.get(position).getCourses().get(pos + 1).getBitmap())) {
                                list.get(position).getCourses().get(pos + 1).setBitmap(DisplayUtils.getBitMBitmap(list.get(position).getCourses().get(pos + 1).getIcon_url()));
                            }
                        }
                    } else {
                        list.get(position).getCourses().get(pos).setBitmap(DisplayUtils.getBitMBitmap(list.get(position).getCourses().get(pos).getIcon_url()));

                        if (pos > 0) {
                            if (Empty.check(list.get(position).getCourses().get(pos - 1).getBitmap())) {
                                list.get(position).getCourses().get(pos - 1).setBitmap(DisplayUtils.getBitMBitmap(list.get(position).getCourses().get(pos - 1).getIcon_url()));
                            }
                        }

                        if (pos < (list.get(position).getCourses().size() - 1)) {
                            if (Empty.check(list.get(position).getCourses().get(pos + 1).getBitmap())) {
                                list.get(position).getCourses().get(pos + 1).setBitmap(DisplayUtils.getBitMBitmap(list.get(position).getCourses().get(pos + 1).getIcon_url()));
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }
        }).start();
    }

    public interface OnClickListener {
        void onClick();
    }
}
