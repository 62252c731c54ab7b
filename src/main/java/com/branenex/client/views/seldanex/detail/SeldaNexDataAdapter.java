/*
 * Displays a list of DortaNix records in a RecyclerView, binding each record's title into the
 * value text and its subtitle into the label text. The owner fills the list returned by getItems
 * and then notifies the adapter. getItemViewType returns each record's seconds value.
 * onCreateViewHolder maps that value to one of three item layouts, and the owning grid also reads
 * it to decide span width.
 */
package com.branenex.client.views.seldanex.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;

import app.seldanex.DortaNix;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows DortaNix entries in a grid; the view type of each row is taken from the record's
 * seconds value, so records sharing a holder can use different layouts.
 */
public class SeldaNexDataAdapter extends RecyclerView.Adapter<SeldaNexDataAdapter.SmallViewHolder> {
    /**
     * Backing list, handed out directly by getItems; callers change it in place and must call a
     * notify method afterwards.
     */
    private final List<DortaNix> items = new ArrayList<>();

    public static final class SmallViewHolder extends RecyclerView.ViewHolder {
        private TextView valueText;
        private TextView labelText;

        public SmallViewHolder(@NonNull View itemView) {
            super(itemView);
            valueText = itemView.findViewById(R.id.item_text_small);
            labelText = itemView.findViewById(R.id.item_text_small2);
        }
    }

    public List<DortaNix> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(@NonNull SmallViewHolder holder, int position) {
        holder.valueText.setText(items.get(position).getTitle());
        holder.labelText.setText(items.get(position).getSubtitle());
    }

    @NonNull
    @Override
    public SmallViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Seconds value 1 selects the large layout, 2 the half-width small layout, and any other
        // value, including 0, the small layout.
        int resId;
        if (viewType == 1) {
            resId = R.layout.item_seldanex_item;
        } else if (viewType == 2) {
            resId = R.layout.item_seldanex_item_small_half;
        } else {
            resId = R.layout.item_seldanex_item_small;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);

        return new SmallViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getSeconds();
    }
}
