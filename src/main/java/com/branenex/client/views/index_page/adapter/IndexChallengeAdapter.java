/*
 * Binds challenge entries to banner cards with an image, a title and an activity time range.
 * Tapping a card routes the challenge's action URL through SchemeRouter2 with a fixed "APP banner"
 * source. Layout depends on list size: a lone challenge gets singleItemParams with equal left and
 * right padding, while the first of several gets firstItemParams with left padding only.
 */
package com.branenex.client.views.index_page.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.models.pojo.IndexSportBean;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

import java.util.List;

import app.util.AppUtil;
import app.util.DateUtils;
import app.util.SchemeRouter2;

public class IndexChallengeAdapter extends RecyclerView.Adapter<IndexChallengeAdapter.ViewHolder> {
    private Context context;
    private List<IndexSportBean.ChallengeBean> challenges;
    private ViewGroup.LayoutParams singleItemParams, firstItemParams;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(2131493512, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // With exactly one challenge, the same dimension resource is used for both left and right
        // padding.
        if (challenges.size() == 1) {
            holder.root.setLayoutParams(singleItemParams);
            holder.root.setPadding((int) context.getResources().getDimension(2131099859), 0,(int) context.getResources().getDimension(2131099859), 0);
        }
        // Positions after the first are not touched here, so they keep the holder's current layout
        // params and padding.
        if (position == 0 && challenges.size() > 1) {
            holder.root.setLayoutParams(firstItemParams);
            holder.root.setPadding((int) context.getResources().getDimension(2131099859), 0,0,0);
        }
        AppUtil.loadImage(context, holder.banner, challenges.get(position).getThumbnails(),
                2131166436);
        holder.title.setText(challenges.get(position).getTitle());
        // Formats start and end separately with DateUtils.formatDate and joins them after a fixed
        // "活动时间: " prefix, as "start - end".
        holder.timeText.setText("活动时间: " + DateUtils.formatDate(challenges.get(position).getStart_time()) + " - " +
                DateUtils.formatDate(challenges.get(position).getEnd_time()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is read at click time from the challenge at the position captured by
                // this bind.
                SchemeRouter2.skipTo(context, challenges.get(position).getAction_url(), "APP banner");
            }
        });
    }

    @Override
    public int getItemCount() {
        // The challenge list must be non-null since its size is read directly.
        return challenges.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageLoaderView banner;
        private TextView title;
        private TextView timeText;
        private LinearLayout root;
        public ViewHolder(View itemView) {
            super(itemView);
            banner = itemView.findViewById(2131299680);
            title = itemView.findViewById(2131300856);
            timeText = itemView.findViewById(2131300356);
            root = itemView.findViewById(2131299480);
        }
    }
}
