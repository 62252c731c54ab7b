/*
 * Does the same answer-list binding as AssistantColumnsOneAdapter, with the mid-size item layout
 * and a display type fixed at construction. When the display type is 3, each row's text size is
 * chosen from the length of its answer text. Any other type leaves the size from the layout. Taps
 * report the bean and its bound position to the listener set with setOnAnswerClickListener, and do
 * nothing else while that listener is null.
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
import com.branenex.client.models.pojo.ElectiveAssistantBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

import java.util.List;

/**
 * <pre>
 *     desc   : 选修课助手答案类型2Adapter
 * </pre>
 */
public class AssistantColumnsTwoAdapter extends RecyclerView.Adapter<AssistantColumnsTwoAdapter.ViewHolder> {

    private Context context;
    /**
     * Only the value 3 changes behavior, in onBindViewHolder; the constructor always overwrites
     * the default 0.
     */
    private int displayType = 0;
    private List<ElectiveAssistantBean.ItemsBean.AnswerBean> answers;
    private OnAnswerClickListener2 listener;

    public AssistantColumnsTwoAdapter(Context context, int displayType, List<ElectiveAssistantBean.ItemsBean.AnswerBean> answers) {
        this.context = context;
        this.answers = answers;
        this.displayType = displayType;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Both branches set a size, because holders are recycled: a row once set to 14 must go
        // back to 17 when it is rebound to a short answer. Example: text "abcde" has length 5,
        // which is more than 4, so 14; "abcd" has length 4, so 17. setTextSize(float) reads these
        // values as sp.
        if (displayType == 3) { //显示类型为3时,根据文字长度设置TextSize大小
            // The length of getText()'s string form is measured, so this step requires a non-null
            // text.
            if (answers.get(position).getText().toString().length() > 4) {
                holder.text.setTextSize(14);
            } else {
                holder.text.setTextSize(17);
            }
        }

        holder.text.setText(answers.get(position).getText());
        // The handler is replaced on every bind; position is the index captured at bind time, and
        // the bean is looked up again when the tap happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                if (listener != null) {
                    listener.onAnswerClick(answers.get(position), position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return answers.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflated layout must contain itemRecycleviewElectiveAssistant_text, which the holder
        // looks up.
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycleview_mid_elective_assistant, parent, false);
        return new ViewHolder(view);
    }

    public void setOnAnswerClickListener(OnAnswerClickListener2 listener) {
        this.listener = listener;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView text;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.itemRecycleviewElectiveAssistant_text);
        }
    }

    /**
     * Its signature matches AssistantColumnsOneAdapter's listener, but it is a separate type, so
     * one object serves both adapters only if it implements both interfaces.
     */
    public interface OnAnswerClickListener2 {
        void onAnswerClick(ElectiveAssistantBean.ItemsBean.AnswerBean answerBean, int position);
    }
}
