/*
 * Lists months newest first, from the current month back to the month the logged-in user's account
 * was created, and marks one as selected. A month is encoded as one running count, year * 12 +
 * month, so a row's month is the current month's count minus its position. Tapping a row stores
 * its position, year and month and rebinds every row so the mark moves.
 */
package com.branenex.client.views.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.api.ApiManager;

public class MonthAdapter extends RecyclerView.Adapter<MonthAdapter.MonthViewHolder> {
    private int itemCount;
    /**
     * Starts at 0, so the current month is selected until another row is tapped.
     */
    private int selectedPosition;
    private int maxPosition;
    private int year;
    private int month;

    private LayoutInflater inflater;

    public MonthAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        // From the account's creation month to the current month; without a readable creation
        // date only the current month is listed.
        Date begin;
        try {
            begin = new SimpleDateFormat("yyyy-MM-dd").parse(ApiManager.getInstance().getUser().getCreated_at().substring(0, 10));
        } catch (Exception e) {
            e.printStackTrace();
            begin = Calendar.getInstance().getTime();
        }
        Date end = Calendar.getInstance().getTime();
        // getYear() counts years since 1900 and getMonth() is 0-based; only their differences
        // matter here. Example: created in November of the previous year (month 10), now March
        // (month 2): 1 * 12 + 2 - 10 + 1 = 5 rows. Math.max keeps one row when the creation date
        // is later than now.
        itemCount = Math.max(1, (end.getYear() - begin.getYear()) * 12 + end.getMonth() - begin.getMonth() + 1);
        // Count for the current month with a 1-based month: for year Y in March (getMonth() 2) it
        // is 12Y + 3.
        maxPosition = (end.getYear() + 1900) * 12 + end.getMonth() + 1;
    }

     public interface MonthSelectionListener{

     }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public void onBindViewHolder(MonthViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                selectedPosition = position;

                int monthPosition = maxPosition - selectedPosition;
                year = monthPosition / 12;
                // From March, position 3 gives 12Y + 0; a remainder of 0 means December of the
                // year before, hence the correction below.
                month = monthPosition % 12;

                if(month == 0){
                    month = 12;
                    year -= 1;
                }
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });

        // The month-0 correction is left to bind; the click listener above captures this position
        // as the selection.
        int monthPosition = maxPosition - position;
        int month = monthPosition % 12;
        int year = monthPosition / 12;
        holder.bind(month, year, position == selectedPosition);
    }

    @Override
    public MonthViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = inflater.inflate(R.layout.item_calendar_month, parent, false);
        return new MonthViewHolder(item);
    }

    static class MonthViewHolder extends RecyclerView.ViewHolder {
        TextView yearText;
        TextView monthText;
        View selectedMark;

        MonthViewHolder(View itemView) {
            super(itemView);

            yearText = itemView.findViewById(R.id.item_calendar_month_year_text);
            monthText = itemView.findViewById(R.id.item_calendar_month_text);
            selectedMark = itemView.findViewById(R.id.item_calendar_month_select_mark);
        }

        void bind(int month, int year, boolean selected){
            if(month == 0){
                month = 12;
                year -= 1;
            }
            // set text
            monthText.setText(String.format("%d月", month));
            yearText.setText(String.valueOf(year));

            // set text visibility
            yearText.setVisibility(month == 12 || month == 1 ? View.VISIBLE : View.GONE);

            // set selection mark visbility
            selectedMark.setVisibility(selected ? View.VISIBLE : View.GONE);

            // set text color
            monthText.setTextColor(selected ? 0xffffffff : 0xff3a3a3a);
            yearText.setTextColor(selected ? 0xffffffff : 0xff96999c);
        }
    }
}
