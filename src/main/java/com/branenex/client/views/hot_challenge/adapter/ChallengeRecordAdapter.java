/*
 * Shows the award icons of one challenge item as a list of image cells; ChallengeAdapter uses it
 * for each row's horizontal award strip. Each bind loads the icon at that position and falls back
 * to a default collect drawable. The item count follows the size of the list passed in, which is
 * stored without copying.
 */
package com.branenex.client.views.hot_challenge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.ChallengeBean;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

import java.util.List;

import app.util.AppUtil;

public class ChallengeRecordAdapter extends RecyclerView.Adapter<ChallengeRecordAdapter.ViewHolder> {
    private Context context;
    private List<ChallengeBean.ItemsBean.AwardBean> awards;

    public ChallengeRecordAdapter(List<ChallengeBean.ItemsBean.AwardBean> awards, Context context) {
        this.awards = awards;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AppUtil.loadImage(context, holder.iconView, awards.get(position).getIcon(), R.drawable.ic_collect_default);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each cell is inflated from its own award layout with attachToRoot false, leaving
        // attachment to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.rv_challenge_award_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The award list must be non-null, since its size is read directly.
        return awards.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageLoaderView iconView;

        public ViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageLoaderView) itemView.findViewById(R.id.icon_view);
        }
    }
}
