/*
 * Binds a month header row in the exercise-record list. The row shows a month label, year, record
 * count and a one-line per-type summary. A tap reports event code 1210 to the listener given at
 * construction. The holder resolves its views once, and bindViewHolder sets all four texts and
 * replaces the click handler on every call.
 */
package app.dortanix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.DortaNixBean;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

import app.util.DateUtils;

/**
 * 运动记录 全部的 头部视图 条目
 */
public class MonthGroupBinder extends ItemViewBinder<DortaNixBean.MonthGroupBean, MonthGroupBinder.MonthGroupHolder> {

    private Context context;
    private OnItemMultiClickListener clickListener;

    public MonthGroupBinder(Context context, OnItemMultiClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    /**
     * The month text is DateUtils.formatMonth(month) followed by "月". Count and year become
     * strings by concatenating "", e.g. a year of 17 shows "17".
     */
    @Override
    public void bindViewHolder(@NonNull MonthGroupHolder holder, @NonNull DortaNixBean.MonthGroupBean item) {

        //月份   7月份
        holder.monthLabel.setText(DateUtils.formatMonth(item.getMonth()) + "月");
//        月份总组数   5组
        holder.countLabel.setText(item.getCount() + "");
        //17年
        holder.yearLabel.setText(item.getYear() + "");

        //摘要  瑜伽:1  PX:1 ,p车:1
        StringBuilder sb = new StringBuilder();
        // Joins each entry as "title:count", with two spaces before every entry but the first. For
        // example, entries yoga 1 and cycling 2 give "yoga:1  cycling:2". An empty list leaves the
        // text empty, and a null list throws NullPointerException.
        for (int i = 0; i < item.getItems().size(); i++) {
            if (i == 0) {
                sb.append(item.getItems().get(i).getTitle() + ":" + item.getItems().get(i).getCount());
            } else {
                sb.append("  " + item.getItems().get(i).getTitle() + ":" + item.getItems().get(i).getCount());
            }
        }
        holder.summaryText.setText(sb.toString());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                // Reports the adapter position with a fixed 0 as the payload instead of the item.
                // Nothing is reported when the holder has no position (-1) or no listener was
                // supplied.
                if (holder.getAdapterPosition() >= 0 && clickListener != null) {
                    //event: 1210 每月的头部点击事件
                    clickListener.onBaseItemMultiClick(1210, holder.getAdapterPosition(), 0);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });

    }

    @Override
    protected MonthGroupHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(2131493992, parent, false);
        return new MonthGroupHolder(root);
    }


    /**
     * View references are resolved once per inflated header.
     */
    class MonthGroupHolder extends RecyclerView.ViewHolder {

        private TextView monthLabel;
        private TextView yearLabel;
        private TextView countLabel;
        private TextView summaryText;
        private ImageView arrowIcon;

        MonthGroupHolder(View itemView) {
            super(itemView);
//月份   7月份
            monthLabel = itemView.findViewById(R.id.monthLabel);
//          17年
            yearLabel = itemView.findViewById(R.id.yearLabel);
//        月份总组数   5组
            countLabel = itemView.findViewById(R.id.countLabel);

            summaryText = itemView.findViewById(R.id.summaryText);
            //箭头
            arrowIcon = itemView.findViewById(R.id.arrowIcon);

        }
    }
}
