/*
 * Binds a list of answer beans to rows built from the elective-assistant item layout, shows each
 * answer's text, and passes row taps on to a listener. The constructor keeps the caller's list
 * object itself, so the caller and the adapter share that list. After the caller changes it, one
 * of RecyclerView's notify calls is needed before the rows match. A tap reports the bean and its
 * bound position to the listener most recently given to setOnAnswerClickListener. Until one is
 * set, a tap runs only the tracking calls.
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
 *     desc   : 选修课助手答案类型1Adapter
 * </pre>
 */
public class AssistantColumnsOneAdapter extends RecyclerView.Adapter<AssistantColumnsOneAdapter.ViewHolder> {

    private Context context;
    /**
     * Read on every bind and on every click, so its size and order decide what getItemCount and
     * the click callback report.
     */
    private List<ElectiveAssistantBean.ItemsBean.AnswerBean> answers;
    /**
     * Null until setOnAnswerClickListener is called; the click handler checks for this.
     */
    private OnAnswerClickListener listener;

    public AssistantColumnsOneAdapter(Context context, List<ElectiveAssistantBean.ItemsBean.AnswerBean> answers) {
        this.context = context;
        this.answers = answers;
    }

    /**
     * A new click listener is attached on every bind and replaces the one left by the holder's
     * previous item, so a recycled row does not report its old answer. The position is captured at
     * bind time, and answers.get(position) is read again when the tap happens.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.text.setText(answers.get(position).getText());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The listener call runs between the enter and exit instrumentation hooks, with
                // trackViewOnClick after it; new click work belongs inside that bracket.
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
        // attachToRoot is false so the item root gets layout params from parent, while
        // RecyclerView does the attaching itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycleview_elective_assistant, parent, false);
        return new ViewHolder(view);
    }

    public void setOnAnswerClickListener(OnAnswerClickListener listener){
        this.listener = listener;
    }


    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView text;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The TextView is looked up once, when the holder is created, and reused on every
            // rebind.
            text = itemView.findViewById(R.id.itemRecycleviewElectiveAssistant_text);
        }
    }

    /**
     * Receives the tapped bean together with the position it was bound at.
     */
    public interface OnAnswerClickListener{
        void onAnswerClick(ElectiveAssistantBean.ItemsBean.AnswerBean answerBean, int position);
    }
}
