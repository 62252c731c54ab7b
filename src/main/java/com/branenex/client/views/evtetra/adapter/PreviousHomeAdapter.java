/*
 * Shows work items as cards with a title, an image and content text. A tap hands the item's action
 * string to SchemeRouter2.skipTo. The list passed in is held by reference, and nothing in this
 * adapter replaces it.
 */
package com.branenex.client.views.evtetra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtil;
import app.util.SchemeRouter2;

import com.branenex.client.R;
import com.branenex.client.models.pojo.PreviousCourseBean;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

import java.util.List;

public class PreviousHomeAdapter extends RecyclerView.Adapter<PreviousHomeAdapter.ViewHolder> {
    private Context context;
    private List<PreviousCourseBean.WorkBean.ItemsBean> items;

    public PreviousHomeAdapter(Context context, List<PreviousCourseBean.WorkBean.ItemsBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(2131493605, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.titleText.setText(items.get(position).getTitle());
        AppUtil.loadImage(context, holder.image, items.get(position).getImage(), 2131165956);
        holder.contentText.setText(items.get(position).getContent());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The action is passed unchanged with an empty second argument. The position is
                // the one captured at bind time, so the list must still hold an item there when
                // the card is tapped.
                SchemeRouter2.skipTo(context, items.get(position).getAction(), "");
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Child views are looked up once in the constructor and reused on every bind of this holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView titleText;
        private TextView contentText;
        private ImageLoaderView image;


        public ViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_title);
            image = itemView.findViewById(R.id.iv_icon);
            contentText = itemView.findViewById(R.id.tv_info);
        }
    }
}
