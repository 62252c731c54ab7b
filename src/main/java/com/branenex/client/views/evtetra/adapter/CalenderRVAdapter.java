/*
 * Shows calendar day cells and marks the days that have a sign record, and which kind of record.
 * The CalendarDateBean list from the constructor is the shared state. updateSignRecords writes
 * record flags and sign types into matching beans and notifies only those rows, and
 * DateViewHolder.bind draws each cell from those fields. A bean whose full date is blank is drawn
 * as an empty, transparent cell.
 */
package com.branenex.client.views.evtetra.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.views.evtetra.bean.CalendarDateBean;

import java.util.List;

import app.util.FormatUtils;

public class CalenderRVAdapter extends RecyclerView.Adapter<CalenderRVAdapter.DateViewHolder> {

    private List<CalendarDateBean> dates;

    public CalenderRVAdapter(List<CalendarDateBean> dates) {
        this.dates = dates;
    }

    /**
     * checkDates and checkTypes are parallel lists: a matched date takes the type at the index
     * where it first appears in checkDates. Example: if a bean's full date is at index 2,
     * checkTypes.get(2) becomes its sign type. So checkTypes must be at least as long as
     * checkDates. Beans are only ever set here, never cleared, so a day marked by an earlier call
     * stays marked.
     */
    public void updateSignRecords(List<String> checkDates, List<Integer> checkTypes) {
        // An empty checkDates cannot match anything, so the scan and the notifications are
        // skipped.
        if (checkDates.size() == 0) return;
        for (int i = 0; i < dates.size(); i++) {
            // Beans without a full date are skipped, because they could never match a check date.
            if(FormatUtils.isNotEmpty(dates.get(i).getFullDate())) {
                String date = dates.get(i).getFullDate();
                if (checkDates.contains(date)) {
                    int position = checkDates.indexOf(date);
                    dates.get(i).setHaveRecord(true);
                    dates.get(i).setIsSign(checkTypes.get(position));
                    // Notifying each changed index rebinds only those cells instead of the whole
                    // list.
                    this.notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull DateViewHolder holder, int position) {
        holder.bind(dates.get(position));
    }

    @NonNull
    @Override
    public DateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DateViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calender_layout, parent, false)
        );
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }


    public final static class DateViewHolder extends RecyclerView.ViewHolder {

        private TextView dateText;
        private ImageView signIcon;

        public DateViewHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.dateView);
            signIcon = itemView.findViewById(R.id.signView);
        }

        public void bind(CalendarDateBean bean) {
            // The icon is hidden first so a recycled holder does not keep the icon of its previous
            // day. It is shown again only for sign types 1 and 2.
            signIcon.setVisibility(View.GONE);
            // A blank full date marks an empty slot: no text and no background.
            if (FormatUtils.isBlank(bean.getFullDate())) {
                dateText.setText("");
                dateText.setBackgroundColor(Color.TRANSPARENT);
            } else {
                dateText.setText(bean.getDate());
                if (bean.isHaveRecord()) {
                    // Types 1 and 2 pick different icons; any other value shows no icon.
                    if (bean.getIsSign() == 1) {
                        signIcon.setImageResource(R.mipmap.notebook_punch_icon);
                        signIcon.setVisibility(View.VISIBLE);
                    } else if (bean.getIsSign() == 2) {
                        signIcon.setImageResource(R.mipmap.notebook_replace_punch_icon);
                        signIcon.setVisibility(View.VISIBLE);
                    }

                    // Any positive type gets the oval background, so a type of 3 would get the
                    // background without an icon.
                    if (bean.getIsSign() > 0) {
                        dateText.setBackgroundResource(R.drawable.oval_shape_gray_bg);
                    } else {
                        dateText.setBackgroundColor(Color.TRANSPARENT);
                    }
                    // Days with a record get a darker text color than days without one (#cccccc).
                    dateText.setTextColor(Color.parseColor("#666666"));
                } else {
                    dateText.setBackgroundColor(Color.TRANSPARENT);
                    dateText.setTextColor(Color.parseColor("#cccccc"));
                }
            }
        }
    }
}
