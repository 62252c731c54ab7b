/*
 * Renders a strip of training-plan days, each showing a two-digit day of the month and a weekday
 * label, and tracks which day is selected. The constructor picks today's entry, or the last entry,
 * and reports it through OnItemClickListener.onScroll. A tap updates the selection, rebinds every
 * row and then calls onClick. Selection state lives only in mSelectedIndex, which the constructor,
 * setSelected and the click handler all write.
 */
package com.branenex.client.ui.index_page.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.IndexSportBean;
import com.branenex.client.util.DateUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class IndexWeekAdapter extends RecyclerView.Adapter<IndexWeekAdapter.WViewHolder> {

    private List<IndexSportBean.MyMelmeTraBean.PlanBean> list;
    private int mSelectedIndex = 0;
    private Context mContext;
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    private LayoutInflater mLayoutInflater;

    /**
     * Callbacks to the host. onClick receives a tapped position, and onScroll is called once from
     * the constructor with the initially selected position.
     */
    public interface OnItemClickListener{
        void onClick(int pos);
        void onScroll(int pos);
    }

    private OnItemClickListener listener;

    public IndexWeekAdapter(Context context, List<IndexSportBean.MyMelmeTraBean.PlanBean> l ,OnItemClickListener listener){
        this.mContext = context;
        this.list = l;
        this.listener = listener;
        mLayoutInflater=LayoutInflater.from(mContext);
        // The selection defaults to the last day. The first entry whose date DateUtils treats as
        // today replaces it, and the loop returns early, so onScroll fires exactly once. For seven
        // days with today at index 2, the call is onScroll(2); with no match it is onScroll(6). An
        // empty list reports -1, and no row is highlighted.
        mSelectedIndex = l.size() -1;
        for (int i = 0; i < l.size(); i++) {
            if(DateUtils.isTodayByStr(l.get(i).getDate())){
                mSelectedIndex = i;
                listener.onScroll(mSelectedIndex);
                return;
            }
        }
        listener.onScroll(mSelectedIndex);
    }

    /**
     * Moves the highlight without calling the listener. notifyDataSetChanged rebinds all rows, so
     * both the old and the new selection repaint.
     */
    public  void setSelected(int index){
        this.mSelectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public WViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_index_week,parent,false);
        return new WViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time becomes the selection. All rows rebind before
                // the host is told.
                mSelectedIndex = position;
                notifyDataSetChanged();
                listener.onClick(position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextPaint paint = holder.tv_week.getPaint();
        Date d = null;
        try {
            // Dates are parsed with the yyyy-MM-dd pattern held in format.
            d = format.parse(list.get(position).getDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // %02d pads the day of the month, so the 5th shows as 05.
        holder.tv_day.setText(String.format("%02d", d.getDate()));
        //确认是否是今天
        holder.tv_week.setText(DateUtils.isTodayByStr(list.get(position).getDate())?"今日":toDayDescription(d));
        // The selected day gets the month_selected background and bold text. Otherwise, a status
        // of 0 dims the day and any other status keeps it dark, both on a transparent background.
        if(mSelectedIndex == position){
            holder.tv_day.setBackground(mContext.getResources().getDrawable(R.drawable.month_selected));
            holder.tv_day.setTextColor(mContext.getResources().getColor(R.color.content));
            paint.setFakeBoldText(true);
        }else{
            if(list.get(position).getStatus() == 0){
                holder.tv_day.setTextColor(mContext.getResources().getColor(R.color.color_CCCCCC));
            }else{
                holder.tv_day.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            }
            holder.tv_day.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            paint.setFakeBoldText(false);
        }
        holder.tv_week.setTextColor(mSelectedIndex == position
                ?mContext.getResources().getColor(R.color.color_333333)
                :mContext.getResources().getColor(R.color.color_D1D7E7));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class WViewHolder extends RecyclerView.ViewHolder {

        TextView tv_week,tv_day;

        WViewHolder(View view) {
            super(view);
            tv_week = (TextView) view.findViewById(R.id.tv_week);
            tv_day = (TextView) view.findViewById(R.id.tv_day);

        }
    }

    /**
     * Date.getDay returns 0 for Sunday through 6 for Saturday, so the array starts with Sunday's
     * label. A Wednesday yields index 3, which is the fourth entry.
     */
    public String toDayDescription(Date date){
        String[] sArr = {"日","一","二","三","四","五","六"};
        return sArr[date.getDay()];
    }
}
