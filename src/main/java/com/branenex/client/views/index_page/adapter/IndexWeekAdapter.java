/*
 * Draws a strip of plan days, each showing a two-digit day of month and a weekday label, or the
 * today label when DateUtils.isToday matches. selectedPosition is the state shared by binding and
 * clicking. A click stores the position and calls notifyDataSetChanged so every row rebinds and
 * the old highlight clears, then passes the position to the WeekCallback owner. Binding reads
 * selectedPosition to pick the date background, the text colors and the bold weekday.
 */
package com.branenex.client.views.index_page.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class IndexWeekAdapter extends RecyclerView.Adapter<IndexWeekAdapter.WeekViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private WeekCallback callback;

    private List<IndexSportBean.MyMelmeTraBean.PlanBean> days;
    /**
     * The pattern expects a four-digit year, a two-digit month and a two-digit day, separated by
     * hyphens; each PlanBean date string must match it.
     */
    private SimpleDateFormat dateFormat;

    /**
     * Starts at 0, so the first day is drawn as selected before any click.
     */
    private int selectedPosition;

    public IndexWeekAdapter(Context context, List<IndexSportBean.MyMelmeTraBean.PlanBean> days, WeekCallback callback) {
        this.context = context;
        this.days = days;
        this.callback = callback;
        inflater = LayoutInflater.from(context);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    }

    /**
     * 定义一个日历格式化的回调接口类，回调里的方法是由外部类实现的
     */
    public interface WeekCallback {
        void onItemClick(int position);
    }

    class WeekViewHolder extends RecyclerView.ViewHolder {
        TextView weekdayView, dateView;
        WeekViewHolder(View itemView) {
            super(itemView);
            weekdayView = itemView.findViewById(R.id.tv_weekday);
            dateView = itemView.findViewById(R.id.tv_date);
        }
    }

    @Override
    public WeekViewHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
        View itemView = inflater.inflate(R.layout.item_index_week, parent, false);
        return new WeekViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(WeekViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                // The new index is stored before the rebind, so every row compares against it; the
                // callback runs after the highlight has been updated.
                selectedPosition = position;
                notifyDataSetChanged();
                callback.onItemClick(position);
            }
        });

        Paint p = holder.weekdayView.getPaint();
        Date date = null;
        try {
            date = dateFormat.parse(days.get(position).getDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Date.getDate returns the day of the month, and %02d pads it to two digits, so 5 becomes
        // "05".
        holder.dateView.setText(String.format("%02d", date.getDate()));
        holder.weekdayView.setText(DateUtils.isToday(days.get(position).getDate()) ? "今日" : formatWeekday(date));
        // The selected row gets the oval drawable behind a white date and a bold weekday. Other
        // rows get the bg_white background and normal weight.
        if (selectedPosition == position) {
            holder.dateView.setBackground(context.getResources().getDrawable(R.drawable.shape_default_red_oval));
            holder.dateView.setTextColor(context.getResources().getColor(R.color.white));
            p.setFakeBoldText(true);
        } else {
            // An unselected day with status 0 uses gray_7F; any other status uses tx_color.
            if (days.get(position).getStatus() == 0) {
                holder.dateView.setTextColor(context.getResources().getColor(R.color.gray_7F));
            } else {
                holder.dateView.setTextColor(context.getResources().getColor(R.color.tx_color));
            }
            holder.dateView.setBackgroundColor(context.getResources().getColor(R.color.bg_white));
            p.setFakeBoldText(false);
        }
        // The weekday color follows only the selection: tx_color for the selected row and gray_9E
        // for the others.
        holder.weekdayView.setTextColor(selectedPosition == position ? context.getResources().getColor(R.color.tx_color)
                : context.getResources().getColor(R.color.gray_9E));
    }

    /**
     * Date.getDay returns 0 for Sunday through 6 for Saturday, and that value indexes the array
     * directly. A Wednesday gives index 3, the fourth entry.
     */
    public String formatWeekday(Date date) {
        String[] days = { "日", "一", "二", "三", "四", "五", "六" };
        return days[date.getDay()];
    }

    @Override
    public int getItemCount() {
        return days.size();
    }
}
