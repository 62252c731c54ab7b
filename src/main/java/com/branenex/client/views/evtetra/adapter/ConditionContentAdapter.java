/*
 * Shows the options of one filter condition as tappable text items and keeps exactly one marked
 * after any tap. Selection lives in the selected flag of each ItemsBean in the list passed in. A
 * tap clears every flag, sets the tapped one, builds a key/value bean from the option's value and
 * description, reports it to the listener, and rebinds every row. ConditionTypeAdapter creates one
 * of these for each condition row and passes its reports upward.
 */
package com.branenex.client.views.evtetra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.ConditionSenceBean;
import com.branenex.client.models.pojo.CourseConditionBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

import java.util.List;

/**
 * <pre>
 *     desc   : 条件课条件类型筛选内容Adapter
 * </pre>
 */
public class ConditionContentAdapter extends RecyclerView.Adapter<ConditionContentAdapter.ViewHolder> {

    private Context context;
    private List<CourseConditionBean.OptionsBean.ItemsBean> items;
    private OnOptionSelectListener listener;

    public ConditionContentAdapter(Context context, List<CourseConditionBean.OptionsBean.ItemsBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Both branches set the background and the text color, so a recycled holder loses the
        // checked style of its previous option.
        if (items.get(position).isSelected()) {
            holder.textView.setBackground(context.getResources().getDrawable(R.drawable.condition_checked_shape));
            holder.textView.setTextColor(context.getResources().getColor(R.color.whiteColor));
        } else {
            holder.textView.setBackground(context.getResources().getDrawable(R.drawable.condition_item_text_shape));
            holder.textView.setTextColor(context.getResources().getColor(R.color.grayText));
        }
        holder.textView.setText(items.get(position).getDescription());
        // The handler sits on the text view, not on itemView, so only taps that land on the text
        // select an option.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                // Every flag is cleared before the tapped one is set, which leaves exactly one
                // option selected.
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).setSelected(false);
                }
                items.get(position).setSelected(true);
                ConditionSenceBean bean = new ConditionSenceBean();
                // The key comes from the option's value and the value from its description, the
                // same key/value shape that ConditionCoachAdapter builds.
                bean.setmKey(items.get(position).getValue());
                bean.setmValue(items.get(position).getDescription());
                // position != 0 treats the first option as "no condition": tapping index 0 reports
                // false, and any other index reports true. setOnOptionSelectListener must have
                // been called before a tap can happen.
                listener.onOptionSelected(bean, position != 0);

                // Every row is rebound so the previously selected option loses its checked style.
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycleview_condition_layout, parent, false);
        return new ViewHolder(view);
    }

    public void setOnOptionSelectListener(OnOptionSelectListener listener) {
        this.listener = listener;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.itemRecycleviewCondition_text);
        }
    }

    public interface OnOptionSelectListener {
        void onOptionSelected(ConditionSenceBean option, boolean isSelected);
    }
}
