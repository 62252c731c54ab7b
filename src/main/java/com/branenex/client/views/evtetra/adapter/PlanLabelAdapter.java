/*
 * Renders hot keywords as selectable labels whose look follows each bean's selected flag. A tap
 * reports the keyword's action string to the registered listener and then makes that keyword the
 * only selected one, which rebinds every label. Selection is stored in the beans themselves, so
 * the caller's list sees the change.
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
import com.branenex.client.views.evtetra.bean.PlanBean;

import java.util.List;

public class PlanLabelAdapter extends RecyclerView.Adapter<PlanLabelAdapter.ViewHolder> {
    private Context context;
    private List<PlanBean.HotKeywordsBean> keywords;
    private OnKeywordClickListener listener;

    public interface OnKeywordClickListener {
        void onKeywordClick(String action);
    }

    public PlanLabelAdapter(Context context, List<PlanBean.HotKeywordsBean> keywords) {
        this.context = context;
        this.keywords = keywords;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(2131493581, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.textView.setText(keywords.get(position).getTitle());
        // Both branches set the selection state and the text colour, because a recycled view may
        // still carry the other state.
        if (keywords.get(position).isSelected()) {
            holder.textView.setSelected(true);
            holder.textView.setTextColor(context.getResources().getColor(2131034346));
        } else {
            holder.textView.setSelected(false);
            holder.textView.setTextColor(context.getResources().getColor(2131034238));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener registered, a tap does nothing: neither the callback nor the
                // selection change happens.
                if (listener != null) {
                    listener.onKeywordClick(keywords.get(position).getAction());
                    selectPosition(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return keywords.size();
    }

    /**
     * Clears every flag, then sets the flag at position, so a negative position leaves nothing
     * selected. notifyDataSetChanged then redraws all labels. A position at or beyond the list
     * size throws from List.get.
     */
    public void selectPosition(int position) {
        for (int i = 0; i < keywords.size(); i++) {
            keywords.get(i).setSelected(false);
        }
        if (position >= 0) keywords.get(position).setSelected(true);
        notifyDataSetChanged();
    }

    public void setOnKeywordClickListener(OnKeywordClickListener listener) {
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_name);
        }
    }
}
