/*
 * Draws a week of calendar days for a plan: a two-digit day of month, a weekday or today label,
 * and a dot for status 2. Selection is kept twice. Each CalendarBean has a selected flag that
 * drives the date highlight and the dot, and selectedPosition drives the weekday color. A click
 * clears every flag, sets the clicked one, stores the index and rebinds all rows, then tells the
 * PlanWeekCallback owner. Today's weekday label is always bold and in tx_color.
 */
package com.branenex.client.views.index_page.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.IndexSportBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.util.DateUtils;

public class PlanWeekAdapter extends RecyclerView.Adapter<PlanWeekAdapter.PlanDayViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private PlanWeekCallback callback;

    private List<IndexSportBean.PlanClanderBean.CalendarBean> calendarDays;
    private SimpleDateFormat dateFormat;

    /**
     * Starts at 0 and is read only for the weekday color. The date highlight comes from each
     * bean's flag, so the two can disagree until the first click sets both.
     */
    private int selectedPosition;

    public PlanWeekAdapter(Context context, List<IndexSportBean.PlanClanderBean.CalendarBean> calendarDays, PlanWeekCallback callback) {
        this.context = context;
        this.calendarDays = calendarDays;
        this.callback = callback;
        inflater = LayoutInflater.from(context);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    }

    /**
     * 定义一个日历格式化的回调接口类，回调里的方法是由外部类实现的
     */
    public interface PlanWeekCallback {
        void onItemClick(int position);
    }

    class PlanDayViewHolder extends RecyclerView.ViewHolder {
        TextView weekdayView, dateView;
        private ImageView statusDot;
        PlanDayViewHolder(View itemView) {
            super(itemView);
            weekdayView = itemView.findViewById(R.id.tv_weekday);
            dateView = itemView.findViewById(R.id.tv_date);
            statusDot = itemView.findViewById(R.id.iv_day_status);
        }
    }

    @Override
    public PlanDayViewHolder onCreateViewHolder(ViewGroup parent,
                                                int viewType) {
        View itemView = inflater.inflate(R.layout.item_plan_week, parent, false);
        return new PlanDayViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PlanDayViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                selectedPosition = position;
                // All flags are cleared before one is set, so after any click exactly one day is
                // flagged. The beans are the caller's list, so the caller sees the flags as well.
                for (int i = 0; i < calendarDays.size(); i++) {
                    calendarDays.get(i).setSelected(false);
                }
                calendarDays.get(position).setSelected(true);
                notifyDataSetChanged();
                callback.onItemClick(position);
            }
        });

        Paint p = holder.weekdayView.getPaint();
        Date date = null;
        try {
            date = dateFormat.parse(calendarDays.get(position).getDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.dateView.setText(String.format("%02d", date.getDate()));
        holder.weekdayView.setText(DateUtils.isToday(calendarDays.get(position).getDate()) ? "今日" : formatWeekday(date));
        // The dot shows only for status 2; the selected branch below can still hide it.
        if (calendarDays.get(position).getStatus() == 2) {
            holder.statusDot.setVisibility(View.VISIBLE);
        } else {
            holder.statusDot.setVisibility(View.GONE);
        }
        if (calendarDays.get(position).isSelected()) {
            holder.dateView.setBackground(context.getResources().getDrawable(R.drawable.shape_default_red_oval));
            holder.dateView.setTextColor(context.getResources().getColor(R.color.white));
            p.setFakeBoldText(true);
            // Selection wins over status: a selected day with status 2 shows no dot.
            holder.statusDot.setVisibility(View.GONE);
        } else {
            // Unselected days with status 0 or 5 use gray_7F; all other statuses use tx_color.
            if (calendarDays.get(position).getStatus() == 0 || calendarDays.get(position).getStatus() == 5) {
                holder.dateView.setTextColor(context.getResources().getColor(R.color.gray_7F));
            } else {
                holder.dateView.setTextColor(context.getResources().getColor(R.color.tx_color));
            }
            holder.dateView.setBackgroundColor(context.getResources().getColor(R.color.bg_white));
            p.setFakeBoldText(false);
        }
        // 今日加粗
        if ("今日".equals(holder.weekdayView.getText())) {
            // The check compares against the label set earlier in this bind. Today's weekday is
            // therefore bold in tx_color whether it is selected or not, and this overrides the
            // bold state set by the selection branch on the same Paint.
            holder.weekdayView.setTextColor(context.getResources().getColor(R.color.tx_color));
            p.setFakeBoldText(true);
        } else {
            // For other days, the weekday color follows selectedPosition rather than the bean's
            // flag.
            holder.weekdayView.setTextColor(selectedPosition == position ? context.getResources().getColor(R.color.tx_color)
                    : context.getResources().getColor(R.color.gray_9E));
        }
    }

    /**
     * Uses the same Sunday-first mapping as IndexWeekAdapter: Date.getDay returns 0 to 6, and that
     * value is the array index.
     */
    public String formatWeekday(Date date) {
        String[] days = { "日", "一", "二", "三", "四", "五", "六" };
        return days[date.getDay()];
    }

    @Override
    public int getItemCount() {
        return calendarDays.size();
    }
}
