/*
 * Shows medal names in a RecyclerView, one row per entry from item_record_medal. Each row's
 * TextView reads the fixed label "获得" followed by the medal name.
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

/**
 * No constructor sets the fields, so while medals is null the adapter reports no rows, and
 * inflation uses the parent's context.
 */
public class RecordMedalAdapter extends RecyclerView.Adapter<RecordMedalAdapter.ViewHolder> {
    private List<String> medals;
    private Context context;

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Binding happens only for positions below getItemCount, which is zero while medals is
        // null, so medals is non-null here. A name "X" is shown as "获得  X", with two spaces.
        holder.textView.setText("获得  " + medals.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record_medal, parent, false);
        return new RecordMedalAdapter.ViewHolder(layoutView);
    }

    @Override
    public int getItemCount() {
        return medals == null ? 0 : medals.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            // The medal TextView is looked up once per inflated row and reused whenever the row is
            // rebound.
            textView = (TextView) itemView.findViewById(R.id.medal);
        }
    }
}
