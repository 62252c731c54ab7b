/*
 * Adds sticky day headers to the subscribed course list, with load-more always enabled. Each
 * course is mapped to a numeric id for its start day, so consecutive courses on the same day share
 * one header. Each header shows a today, tomorrow or month-day label followed by the day
 * description from DateUtils.
 */
package com.branenex.client.ui.main;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.Course;
import com.branenex.client.util.DateUtils;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.Calendar;
import java.util.Date;

public class SubscribedGroupAdapter extends SubscribedAdapter
        implements StickyRecyclerHeadersAdapter<SubscribedGroupAdapter.HeaderViewHolder> {

    SubscribedGroupAdapter(Context context) {
        super(context, true);
    }

    @Override
    public long getHeaderId(int position) {
        Course course = getItem(position);
        // The footer position has no course and gets -1 instead of a day id.
        if (course == null) return -1;
        // Items are grouped by the calendar day of their start time
        Calendar calendarStartTime = DateUtils.toCalendar(course.getStartTime());
        Date dateStartTime = calendarStartTime.getTime();
        // Packs year, month and day into one number; getYear counts from 1900 and getMonth from 0,
        // so getYear 124, getMonth 2 and getDate 5 give 1240000 + 300 + 5 = 1240305.
        return (dateStartTime.getYear() * 10000 + (dateStartTime.getMonth() + 1) * 100 + dateStartTime.getDate());
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listview_item_group_subscribed, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder holder, int position) {
        // Calls getItem without a null check, so this assumes headers are only bound for course
        // positions, not the footer.
        holder.textView.setText(getDateDescription(getItem(position).getStartTime(), position, getItem(position)));
    }

    private SpannableString getDateDescription(String startTime, long postion, Course cc) {
        Calendar calendarNow = Calendar.getInstance();
        Calendar calendarStartTime = DateUtils.toCalendar(startTime);
        Date dateStartTime = calendarStartTime.getTime();

        String dateTitle;
        if (DateUtils.isToday(calendarStartTime)) {
            dateTitle = "今天 ";
        } else if (DateUtils.isTomorrow(calendarStartTime)) {
            dateTitle = "明天";
        } else {
            // Other days show a zero-padded month and day, such as 03月05日 for month index 2 and
            // day 5.
            dateTitle = String.format("%02d月%02d日", dateStartTime.getMonth() + 1, dateStartTime.getDate());
        }
        String dayTitle = DateUtils.toDayDescription(calendarStartTime);

        SpannableString spannableString = new SpannableString(String.format("%s  %s", dateTitle, dayTitle));
        // The date label gets the first style over its full length; the second style starts one
        // character earlier, at dateTitle.length() - 1, and stops before the final character.
        spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.CourseHeaderHintText1), 0, dateTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.CourseHeaderHintText2), dateTitle.length() - 1,
                spannableString.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        HeaderViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.list_item_title);
        }
    }
}
