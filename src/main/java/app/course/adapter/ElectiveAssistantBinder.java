/*
 * Binds one question entry of a Q&A list: it shows the question, an optional result line and, when
 * the entry is marked to show them, its answers in a nested list whose layout follows the entry's
 * column count. Answer taps and result taps go to a single listener held on the binder, along with
 * the row's current adapter position, so the hosting screen can act on the chosen answer. Each
 * bind builds a new answer adapter for the row. setListener may be called before or after binding,
 * because the listener is read only when a tap happens.
 */
package app.course.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.ElectiveAssistantBean;
import com.branenex.client.views.evtetra.adapter.AssistantColumnsOneAdapter;
import com.branenex.client.views.evtetra.adapter.AssistantColumnsTwoAdapter;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

import app.util.EmptyUtils;

/**
 * description : 选课Q&A
 */

public class ElectiveAssistantBinder extends ItemViewBinder<ElectiveAssistantBean.ItemsBean, ElectiveAssistantBinder.ElectiveAssistantHolder> {
    /**
     * Context passed at construction, used to build the answer adapters and their layout managers.
     */
    private Context context;
    /**
     * Receives answer and result taps; while it is null, taps are ignored.
     */
    private OnAnswerClickListener listener;

    public ElectiveAssistantBinder(Context context) {
        this.context = context;
    }

    @Override
    public void bind(@NonNull ElectiveAssistantHolder holder, @NonNull ElectiveAssistantBean.ItemsBean itemsBean) {
        // The question text is set on every bind, so a recycled holder does not keep the previous
        // item's question.
        if (!EmptyUtils.isEmptyString(itemsBean.getResult())) {
            holder.resultView.setVisibility(View.VISIBLE);
            holder.resultView.setText(itemsBean.getResult());
            holder.questionView.setText(itemsBean.getQuestion());
        } else {
            holder.resultView.setVisibility(View.GONE);
            holder.questionView.setText(itemsBean.getQuestion());
        }

        // isShow decides whether the answers list is visible; when false, the list is hidden, but
        // any adapter from an earlier bind stays attached to it.
        if (itemsBean.isShow()) {
            holder.questionView.setText(itemsBean.getQuestion());
            holder.answersView.setVisibility(View.VISIBLE);

            // One column uses a vertical linear list with the one-column adapter; two and three
            // columns use a grid whose span count matches, with the grid adapter given that same
            // count, e.g. columns 3 gives a 3-span grid and passes 3 to the adapter.
            if (itemsBean.getColumns() == 1) {
                // A new adapter on each bind carries this entry's answers, so a recycled holder
                // does not show another entry's answers.
                final AssistantColumnsOneAdapter adapter = new AssistantColumnsOneAdapter(context, itemsBean.getAnswer());
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                holder.answersView.setLayoutManager(layoutManager);
                layoutManager.setOrientation(RecyclerView.VERTICAL);
                holder.answersView.setAdapter(adapter);
                adapter.setOnAnswerClickListener(new AssistantColumnsOneAdapter.OnAnswerClickListener() {
                    @Override
                    public void onAnswerClick(ElectiveAssistantBean.ItemsBean.AnswerBean answerBean, int position) {
                        if (listener != null) {
                            // The row position is read when the tap happens rather than captured
                            // at bind time, so it stays correct after items above are inserted or
                            // removed; it is RecyclerView.NO_POSITION while the row is being
                            // removed.
                            listener.onAnswerClick(holder.getAdapterPosition(), answerBean, position);
                        }
                    }
                });
            } else if (itemsBean.getColumns() == 2) {
                // Each bind creates its own grid manager, because a RecyclerView will not take a
                // layout manager that is already attached to another list.
                GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
                holder.answersView.setLayoutManager(layoutManager);
                final AssistantColumnsTwoAdapter adapter = new AssistantColumnsTwoAdapter(context, 2, itemsBean.getAnswer());
                holder.answersView.setAdapter(adapter);
                adapter.setOnAnswerClickListener(new AssistantColumnsTwoAdapter.OnAnswerClickListener2() {
                    @Override
                    public void onAnswerClick(ElectiveAssistantBean.ItemsBean.AnswerBean answerBean, int position) {
                        if (listener != null) {
                            listener.onAnswerClick(holder.getAdapterPosition(), answerBean, position);
                        }
                    }
                });
            } else if (itemsBean.getColumns() == 3) {
                GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
                holder.answersView.setLayoutManager(layoutManager);
                final AssistantColumnsTwoAdapter adapter = new AssistantColumnsTwoAdapter(context, 3, itemsBean.getAnswer());
                holder.answersView.setAdapter(adapter);
                adapter.setOnAnswerClickListener(new AssistantColumnsTwoAdapter.OnAnswerClickListener2() {
                    @Override
                    public void onAnswerClick(ElectiveAssistantBean.ItemsBean.AnswerBean answerBean, int position) {
                        if (listener != null) {
                            listener.onAnswerClick(holder.getAdapterPosition(), answerBean, position);
                        }
                    }
                });
            }
        } else {
            holder.answersView.setVisibility(View.GONE);
        }

        // Setting the listener again on every bind leaves only one attached, and it reports
        // whatever position the holder has at tap time.
        holder.resultView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The performance hooks bracket the work: enter is recorded first, then the
                // callback runs, then the view click is tracked, and exit is recorded last.
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                if (listener != null) {
                    listener.onResultClick(holder.getAdapterPosition());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected ElectiveAssistantHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated with attachToRoot false so that RecyclerView adds the row itself while the
        // parent's layout params still apply.
        View view = inflater.inflate(R.layout.item_elective_assistant, parent, false);
        return new ElectiveAssistantHolder(view);
    }

    /**
     * Holds the three views looked up once from the row layout: question title, result line and
     * nested answers list.
     */
    class ElectiveAssistantHolder extends RecyclerView.ViewHolder {
        private TextView questionView;
        private TextView resultView;
        private RecyclerView answersView;

        ElectiveAssistantHolder(View itemView) {
            super(itemView);
            questionView = itemView.findViewById(R.id.title);
            resultView = itemView.findViewById(R.id.result);
            answersView = itemView.findViewById(R.id.answers);
        }
    }

    public void setListener(OnAnswerClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for the hosting screen: onAnswerClick gets the outer row position, the tapped
     * answer and that answer's index in the nested list, while onResultClick gets only the row
     * position.
     */
    public interface OnAnswerClickListener {
        void onAnswerClick(int position, ElectiveAssistantBean.ItemsBean.AnswerBean answerBean, int i);

        void onResultClick(int position);
    }
}
