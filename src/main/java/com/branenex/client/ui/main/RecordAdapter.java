/*
 * Binds a list of ActivityBean records to rows showing a title, start date and time, distance,
 * duration and course icon. Tapping a row opens RecordDetailsActivity with that record's id and
 * course title. setData replaces the whole list, turning null into an empty list, and redraws
 * every row. RViewHolder formats each field, and it styles distance text with two text
 * appearances, one for the number and one for the unit.
 */
package com.branenex.client.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.ActivityBean;
import com.branenex.client.ui.best_results.RecordDetailsActivity;
import com.branenex.client.util.DateUtils;
import com.branenex.client.util.Helper;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 运动记录列表适配
 * @see com.branenex.client.models.pojo.ActivityBean
 */
public class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.RViewHolder> {
    /**
     * Starts empty and is never null, because setData swaps a null argument for a new empty list.
     */
    private List<ActivityBean> mData = new ArrayList<ActivityBean>();

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    RecordAdapter(Context c) {
        mContext = c;
        mLayoutInflater = LayoutInflater.from(c);
    }

    public void setData(List<ActivityBean> list) {
        mData = list == null ? new ArrayList<ActivityBean>() : list;
        notifyDataSetChanged();
    }

    @Override
    public RViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mLayoutInflater.inflate(R.layout.listview_item_record, parent, false);
        return new RViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RViewHolder holder, final int position) {
        // Guards against a position beyond the current list, for example a bind that still uses a
        // stale position after the data shrank.
        if (position >= mData.size()) {
            return;
        }
        // The record is captured as final so the click listener opens the record this row showed
        // at bind time.
        final ActivityBean record = mData.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRecordDetailView(record);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.update(record, mContext);
    }

    private void startRecordDetailView(ActivityBean a) {
        Intent i = new Intent(mContext, RecordDetailsActivity.class);
        // The id is sent as a string built by concatenation, so the receiver must read it as a
        // string extra.
        i.putExtra("id", "" + a.getId());
        i.putExtra("title", a.getCourseTitle());
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so the
        // flag is added only in that case.
        if(!(mContext instanceof Activity)) {
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(i);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class RViewHolder extends RecyclerView.ViewHolder {
        private TextView mListItemTitle;
        private TextView mListItemDate;
        private ImageLoaderView mListItemImage;
        private TextView mListItemDistance;
        private TextView mListItemMinutes;

        RViewHolder(View v) {
            super(v);
            mListItemTitle = (TextView) v.findViewById(R.id.list_item_title);
            mListItemDate = (TextView) v.findViewById(R.id.list_item_date);
            mListItemImage = (ImageLoaderView) v.findViewById(R.id.list_item_image);
            mListItemDistance = (TextView) v.findViewById(R.id.list_item_distance);
            mListItemMinutes = (TextView) v.findViewById(R.id.list_item_minutes);
        }

        void update(ActivityBean a, Context c) {
            updateTitle(a, c);
            updateDate(a, c);
            updateDistance(a, c);

            // Durations of an hour or more include hours. For 3725 s, hour = 1, minute = (3725 −
            // 3600) / 60 = 2 and second = 5, giving "1小时2分05秒". Shorter durations give minutes and
            // seconds, so 125 s becomes "2分05秒".
            if(a.getSeconds() >= 60 * 60) {
                int hour = a.getSeconds() / 3600;
                int minute = (a.getSeconds() - hour * 3600) / 60;
                int second = a.getSeconds() % 60;
                mListItemMinutes.setText(String.format("%d小时%d分%02d秒", hour, minute, second));
            } else {
                mListItemMinutes.setText(String.format("%d分%02d秒", a.getSeconds() / 60, a.getSeconds() % 60));
            }

            Helper.urlToImageView2(c, mListItemImage, a.getCourseIconUrl(), R.mipmap.default_course);
        }

        private void updateTitle(ActivityBean a, Context c) {
            // A record of type "track" gets a fixed label. Any other type shows the course
            // minutes, a prime mark and the course title.
            String t = a.getType().equals("track") ? "自由跑" :
                    String.format("%s′%s", a.getCourseMinute(), a.getCourseTitle());
            mListItemTitle.setText(t);
        }

        private void updateDate(ActivityBean a, Context c) {
            Date date = DateUtils.toDate(a.getStartTime());
            // Date.getMonth() is zero-based, so one is added to show the calendar month.
            String timeString = String.format("%d月%d日  %02d:%02d", date.getMonth() + 1, date.getDate(), date.getHours(), date.getMinutes());
            mListItemDate.setText(timeString);
        }

        private void updateDistance(ActivityBean a, Context c) {
            // The record's distance is divided by 1000 to turn metres into kilometres.
            float distance = a.getDistance() / 1000.0f;
            // A zero distance shows "-- km". There the split is at length − 2, so "-- " takes the
            // number style and "km" takes the unit style.
            if(distance == 0) {
                SpannableString ss = new SpannableString("-- km");
                int length = ss.length();
                TextAppearanceSpan tas = new TextAppearanceSpan(c, R.style.ActivityListDistance1);
                ss.setSpan(tas, 0, length - 2 , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                TextAppearanceSpan unitTas = new TextAppearanceSpan(c, R.style.ActivityListDistance2);
                ss.setSpan(unitTas, length - 2, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mListItemDistance.setText(ss, TextView.BufferType.SPANNABLE);
            } else {
                // For 1234 m the text is "1.23 km", 7 characters long. It is split at 7 − 3 = 4,
                // so "1.23" gets the number style and " km" gets the unit style.
                SpannableString ss = new SpannableString(String.format("%.2f km", distance));
                int length = ss.length();
                TextAppearanceSpan tas = new TextAppearanceSpan(c, R.style.ActivityListDistance1);
                ss.setSpan(tas, 0, length - 3 , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                TextAppearanceSpan unitTas = new TextAppearanceSpan(c, R.style.ActivityListDistance2);
                ss.setSpan(unitTas, length - 3, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mListItemDistance.setText(ss, TextView.BufferType.SPANNABLE);
            }
        }
    }
}
