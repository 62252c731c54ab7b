/*
 * Shows a scrolling list of months, newest first, running from the month the account was created
 * up to the current month, and tracks which one is selected. Each month is stored as a single
 * running count, year*12 + month with months numbered 1–12. A row's position is subtracted from
 * the newest month's count, then split back into year and month. Tapping a row updates the
 * selection, redraws every row and reports the chosen month as "yyyy-MM" through OnMonthChanged.
 * setSelected does the same without the callback.
 */
package com.branenex.client.ui.main;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.api.APIManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MonthAdapter extends RecyclerView.Adapter<MonthAdapter.MViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private OnMonthChanged mOnMonthChanged;
    private int mMonthCount = 0;
    /**
     * Running month count of the newest month, which sits at position 0; position n shows the
     * month n months earlier.
     */
    private int mCurrentMonthAll = 0;
    /**
     * Position of the highlighted row; it starts at 0, the current month.
     */
    private int mSelectedIndex = 0;
    private int mSelectedYear, mSelectedMonth;

    public interface OnMonthChanged {
        void onChanged(int index, String date);
    }

    public void setOnMonthChanged(OnMonthChanged callback) {
        mOnMonthChanged = callback;
    }

    /**
     * The range is built from the account creation date right away, so the item count is ready
     * before the first layout.
     */
    MonthAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        setDeafultRange();
    }

    @Override
    public MViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final View view = mLayoutInflater.inflate(R.layout.listview_item_month, viewGroup, false);
        return new MViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectedIndex = position;
                // Worked example: with mCurrentMonthAll 24291 (March 2024), position 3 gives
                // 24288, which is 2024 remainder 0, so the month becomes December 2023.
                int month = mCurrentMonthAll - mSelectedIndex;
                mSelectedYear = month / 12;
                mSelectedMonth = month % 12;
                if (mSelectedMonth == 0) {
                    mSelectedMonth = 12;
                    mSelectedYear--;
                }
                // All rows are rebound so the previously highlighted row loses its highlight.
                notifyDataSetChanged();
                if (mOnMonthChanged != null) {
                    mOnMonthChanged.onChanged(position, getSelectedDate());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Rows pass the raw remainder and quotient; update() handles the December case itself.
        int month = mCurrentMonthAll - position;
        holder.update(month % 12, month / 12, position == mSelectedIndex);
    }

    @Override
    public int getItemCount() {
        return mMonthCount;
    }

    /**
     * The row count covers the account's creation month through the current month, inclusive. For
     * example, created November 2023 and now March 2024 gives 12 + (2 − 10) + 1 = 5 rows.
     */
    public boolean setRange(String end, String begin) {
        Date beginDate, endDate;
        try {
            String begindate = APIManager.getInstance().getAccount().getCreated_at();
            begindate = begindate.substring(0, 10);
            beginDate = new SimpleDateFormat("yyyy-MM-dd").parse(begindate);
        } catch (Exception e) {
            e.printStackTrace();
            beginDate = Calendar.getInstance().getTime();
        }
        endDate = Calendar.getInstance().getTime();

        // 有滚动终点和起点
        int count = ((endDate.getYear() - beginDate.getYear()) * 12) + (endDate.getMonth() - beginDate.getMonth()) + 1;
        // A creation date later than now would give zero or less, so at least one row is kept.
        count = count < 1 ? 1 : count;
        // When the count is unchanged, nothing else is recomputed or redrawn and false is
        // returned.
        if (mMonthCount == count) {
            return false;
        }
        mMonthCount = count;
        // Example: March 2024 is getYear() 124 and getMonth() 2, giving (124 + 1900) * 12 + 3 =
        // 24291.
        mCurrentMonthAll = (endDate.getYear() + 1900) * 12 + endDate.getMonth() + 1;	// month start with 0

        notifyDataSetChanged();
        return true;
    }

    /**
     * The selection is put on the current month, matching position 0 and the initial
     * mSelectedIndex, before the range is built.
     */
    public void setDeafultRange() {
        Date end, begin;
        try {
            String begindate = APIManager.getInstance().getAccount().getCreated_at();
            begindate = begindate.substring(0, 10);

            begin = new SimpleDateFormat("yyyy-MM-dd").parse(begindate);
        } catch (Exception e) {
            e.printStackTrace();
            begin = Calendar.getInstance().getTime();
        }
        end = Calendar.getInstance().getTime();
        int idx = end.getMonth();
        int yy = end.getYear();
        int idxBegin = begin.getMonth();
        int yyBegin = begin.getYear();

        String endStr = String.format("%d-%02d", yy, idx);
        String beginStr = String.format("%d-%02d", yyBegin, idxBegin);
        // Date years count from 1900 and months from 0
        mSelectedYear = end.getYear() + 1900;
        mSelectedMonth = end.getMonth() + 1;
        setRange(endStr, beginStr);
    }

    /**
     * Converts a row position to "yyyy-MM" using the same arithmetic as the rows. A zero remainder
     * means December of the previous year.
     */
    public String getDateByIndex(int idx) {
        int month = mCurrentMonthAll - idx;
        int m = month % 12;
        int y = month / 12;
        if (m == 0) {
            m = 12;
            --y;
        }
        return String.format("%d-%02d", y, m);
    }
    /**
     * Same conversion as getDateByIndex, but in the year/month text form used for display.
     */
    public String getDateDescriptionByIndex(int idx) {
        int month = mCurrentMonthAll - idx;
        int m = month % 12;
        int y = month / 12;
        if (m == 0) {
            m = 12;
            --y;
        }
        return String.format("%d年%d月", y, m);
    }

    public String getSelectedDate() {
        return String.format("%d-%02d", mSelectedYear, mSelectedMonth);
    }

    public String getSelectedDateDescription() {
        // Formats year and month into a year-month pattern.
        return String.format("%d年%d月", mSelectedYear, mSelectedMonth);
    }

    /**
     * Programmatic selection: it updates the same state as a tap but does not call OnMonthChanged.
     */
    public void setSelected(int idx) {
        mSelectedIndex = idx;
        int month = mCurrentMonthAll - idx;
        mSelectedYear = month / 12;
        mSelectedMonth = month % 12;
        if (mSelectedMonth == 0) {
            mSelectedMonth = 12;
            mSelectedYear--;
        }
        notifyDataSetChanged();
    }

    static class MViewHolder extends RecyclerView.ViewHolder {
        TextView textViewYear;
        TextView textViewMonth;
        View selectedView;

        MViewHolder(View itemView) {
            super(itemView);
            textViewYear = (TextView) itemView.findViewById(R.id.textview_year);
            textViewMonth = (TextView) itemView.findViewById(R.id.textview_month);
            selectedView = itemView.findViewById(R.id.view_selected);
        }

        /**
         * A month of 0 arrives when the running count is a multiple of 12 and stands for December
         * of the previous year. The year label is shown only on December and January rows, so it
         * marks each year boundary in the list.
         */
        void update(int month, int year, boolean isSelected) {
            if (month == 0) {
                month = 12;
                --year;
            }
            textViewMonth.setText(String.format("%d月", month));
            textViewYear.setText(String.valueOf(year));
            textViewYear.setVisibility(month == 12 || month == 1 ? View.VISIBLE : View.GONE);
            selectedView.setVisibility(isSelected ? View.VISIBLE : View.GONE);
            textViewMonth.setTextColor(isSelected ? 0xFFFFFFFF : 0xFF3A3A3A);
            textViewYear.setTextColor(isSelected ? 0xFFFFFFFF : 0xFF96999C);
        }
    }
}
