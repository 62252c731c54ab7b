/*
 * Shows a list of evaluation strings in a RecyclerView, one TextView row each, inflated from
 * item_record_evaluation with the context given to the constructor.
 */
package com.branenex.client.views.motion_record.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;

import java.util.List;

public class RecordEvaluateAdapter extends RecyclerView.Adapter<RecordEvaluateAdapter.ViewHolder> {
    /**
     * The caller's list reference is stored as given, so changes made to it later appear only
     * after the adapter is notified.
     */
    private List<String> evaluations;
    private Context context;

    public RecordEvaluateAdapter(List<String> evaluations, Context context) {
        this.evaluations = evaluations;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // The row position indexes the list directly, so row order is list order.
        holder.textView.setText(evaluations.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View layoutView = LayoutInflater.from(context).inflate(R.layout.item_record_evaluation, parent, false);
        return new RecordEvaluateAdapter.ViewHolder(layoutView);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null here, since size() is called without a check.
        return evaluations.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.evaluate);
        }
    }
}
