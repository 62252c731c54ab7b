/*
 * Plain RecyclerView view holder that only wraps the item view, giving the adapters and their
 * listeners one shared holder type.
 */
package com.zennovan.frame.baseui.baseadapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder of the list adapters and their click listeners.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
