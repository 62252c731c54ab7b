/*
 * Shows one award icon per entry of a challenge's award list, and is used inside each challenge
 * card's horizontal strip. Each row inflates item_challenge_record_layout and loads the award's
 * icon URL into its image view through Helper.urlToImageView2, together with a circular background
 * drawable. The row count is the list size.
 */
package com.branenex.client.ui.hot_challenge.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branenex.client.R;
import com.branenex.client.models.pojo.ChallengeBean;
import com.branenex.client.util.Helper;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;

import java.util.List;

public class ChallengeRecordAdapter extends RecyclerView.Adapter<ChallengeRecordAdapter.ViewHolder> {
    private List<ChallengeBean.ItemsBean.AwardBean> list;
    private Context mContext;

    public ChallengeRecordAdapter(List<ChallengeBean.ItemsBean.AwardBean> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ChallengeRecordAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_challenge_record_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChallengeRecordAdapter.ViewHolder holder, int position) {
        // Passes a circular background resource with the icon URL, where the challenge cover uses
        // a rectangular one with the same helper.
        Helper.urlToImageView2(mContext, holder.imageView, list.get(position).getIcon(), R.drawable.efefef_cricle_bg);
    }

    @Override
    public int getItemCount() {
        // The list comes straight from the award getter and is read without a null check, so the
        // caller must supply a list.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageLoaderView imageView;

        public ViewHolder(View view) {
            super(view);
            imageView = (ImageLoaderView) view.findViewById(R.id.iv_record);
        }
    }
}
