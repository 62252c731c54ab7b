/*
 * Binds each challenge item to a card showing its title, cover image, start-to-end time and a
 * horizontal strip of award icons, with the strip driven by a nested ChallengeRecordAdapter built
 * at bind time. The caller owns the item list and the adapter only holds a reference to it, so the
 * owning screen appends to or clears that list and then notifies the adapter. The refer value
 * decides whether the status text is shown, and tapping a card passes the item's action URL to
 * SchemeUtils.
 */
package com.branenex.client.ui.hot_challenge.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.ChallengeBean;
import com.branenex.client.util.DateUtils;
import com.branenex.client.util.Helper;
import com.branenex.client.util.SchemeUtils;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class ChallengeAdapter extends RecyclerView.Adapter<ChallengeAdapter.ViewHolder> {
    private List<ChallengeBean.ItemsBean> list;
    private Context mContext;
    /**
     * A value of 1 hides the status text and 2 shows the item's show_status; any other value
     * leaves the status view's visibility as the layout or a previous bind left it.
     */
    private int refer;

    public ChallengeAdapter(List<ChallengeBean.ItemsBean> list, Context mContext, int refer) {
        this.list = list;
        this.mContext = mContext;
        this.refer = refer;
    }

    @NonNull
    @Override
    public ChallengeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_challenge_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChallengeAdapter.ViewHolder holder, final int position) {
        holder.tv_name.setText(list.get(position).getTitle());
        Helper.urlToImageView2(mContext, holder.iv_cover, list.get(position).getThumbnails(), R.drawable.efefef_defult_bg);
        // Both timestamps are formatted by DateUtils.toDateTimeDescription8 and joined with a dash
        // after a fixed label.
        holder.tv_time.setText("活动时间: " + DateUtils.toDateTimeDescription8(list.get(position).getStart_time()) + " - " + DateUtils.toDateTimeDescription8(list.get(position).getEnd_time()));
        // A fresh layout manager and award adapter are built on every bind, so a recycled row
        // never keeps the previous item's awards.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        holder.rv_record.setLayoutManager(manager);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ChallengeRecordAdapter adapter = new ChallengeRecordAdapter(list.get(position).getAward(), mContext);
        holder.rv_record.setAdapter(adapter);
        if (refer == 1) {
            holder.tv_state.setVisibility(View.GONE);
        } else if (refer == 2) {
            holder.tv_state.setVisibility(View.VISIBLE);
            holder.tv_state.setText(list.get(position).getShow_status());
        }
        // The listener reads the item at the position captured when the row was bound. It hands
        // that item's action URL and the fixed string "APP banner" to SchemeUtils.skipTo, then
        // reports the click to the Sensors analytics helper.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SchemeUtils.skipTo(mContext, list.get(position).getAction_url(), "APP banner");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's child views once per inflated view, so binding does no view searches;
     * rv_record is the nested award list.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name, tv_time, tv_record, tv_state;
        private ImageLoaderView iv_cover;
        private RecyclerView rv_record;

        public ViewHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_record = (TextView) view.findViewById(R.id.tv_record);
            tv_state = (TextView) view.findViewById(R.id.tv_state);
            iv_cover = (ImageLoaderView) view.findViewById(R.id.iv_cover);
            rv_record = (RecyclerView) view.findViewById(R.id.rv_record);
        }
    }
}
