/*
 * Lists filter conditions; each row is a title above a horizontal nested list of that condition's
 * options. Each bind builds a fresh layout manager and ConditionContentAdapter for the row, and
 * passes option taps up to this adapter's listener together with the condition's key, so the
 * caller knows which condition changed. Selection stays in the option beans, so it survives
 * rebinding. A scroll listener on each nested list saves the first visible option's position and
 * its top offset into fields shared by all rows.
 */
package com.branenex.client.views.evtetra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.ConditionSenceBean;
import com.branenex.client.models.pojo.CourseConditionBean;

import java.util.List;

/**
 * <pre>
 *     desc   : 条件课筛选条件类型Adapter
 * </pre>
 */
public class ConditionTypeAdapter extends RecyclerView.Adapter<ConditionTypeAdapter.ViewHolder> {

    private Context context;
    private List<CourseConditionBean.OptionsBean> options;
    private OnConditionSelectListener listener;

    /**
     * Written by the scroll listener of every row, so this field and scrollOffset hold the values
     * from whichever nested list most recently changed scroll state.
     */
    private int scrollPosition = 0;
    private int scrollOffset = 0;

    public ConditionTypeAdapter(Context context, List<CourseConditionBean.OptionsBean> options) {
        this.context = context;
        this.options = options;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.titleText.setText(options.get(position).getTitle());
        // Each bind builds a new manager because a LayoutManager can be attached to only one
        // RecyclerView at a time. The orientation is set after attaching and takes effect on the
        // next layout.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        holder.optionsList.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ConditionContentAdapter optionAdapter = new ConditionContentAdapter(context, options.get(position).getItems());
        holder.optionsList.setAdapter(optionAdapter);
        // isSelected arrives false when the first option (index 0) was tapped and is passed
        // through unchanged. setOnConditionSelectListener must have been called before any option
        // tap.
        optionAdapter.setOnOptionSelectListener(new ConditionContentAdapter.OnOptionSelectListener() {
            @Override
            public void onOptionSelected(ConditionSenceBean option, boolean isSelected) {
                // The condition key is read when the tap happens, from the row position captured
                // at bind time.
                listener.onConditionSelected(options.get(position).getKey(), option, isSelected);
            }
        });

        holder.optionsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (recyclerView.getLayoutManager() != null) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // getChildAt(0) is the first child currently laid out in the nested list. When
                    // the list has no children it is null, and the saved values stay as they were.
                    View firstVisibleItemView = layoutManager.getChildAt(0);
                    if (firstVisibleItemView != null) {
                        scrollOffset = firstVisibleItemView.getTop(); //保存top的偏移量,即滑动的距离
                        scrollPosition = layoutManager.getPosition(firstVisibleItemView);//保存第一个可见item的position
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycleview_conditions, parent, false);
        return new ViewHolder(view);
    }

    public void setOnConditionSelectListener(OnConditionSelectListener listener) {
        this.listener = listener;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView titleText;
        private RecyclerView optionsList;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.itemRecycleviewConditions_title);
            optionsList = itemView.findViewById(R.id.itemRecycleviewConditions_content);
        }
    }

    public interface OnConditionSelectListener {
        /**
         * Called with the condition's key, the chosen option's key/value bean, and false when the
         * first option of that condition was chosen.
         */
        void onConditionSelected(String unchecked, ConditionSenceBean option, boolean doesCheck);
    }
}
