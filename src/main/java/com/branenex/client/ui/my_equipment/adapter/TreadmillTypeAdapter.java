/*
 * Shows one row per brand, with its logo, its name and a nested three-column grid of that brand's
 * models built by TreadmillProductAdapter. Brands with more than three models get a toggle, made
 * of a text and an icon, that switches the nested adapter between its first three models and all
 * of them. The nested adapter is created anew on each bind, so the expand choice lasts only as
 * long as that binding and a rebound row starts collapsed again.
 */
package com.branenex.client.ui.my_equipment.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.TreadmillTypeBean;
import com.branenex.client.util.Helper;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class TreadmillTypeAdapter extends RecyclerView.Adapter<TreadmillTypeAdapter.ViewHolder> {

    /**
     * May be null, in which case getItemCount reports no rows.
     */
    private List<TreadmillTypeBean> list;
    private Context mContext;

    public TreadmillTypeAdapter(List<TreadmillTypeBean> list, Context context) {
        this.list = list;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_treadmill_type_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The divider under each brand is hidden only on the last row.
        if (position == list.size() - 1) {
            holder.tv_line.setVisibility(View.GONE);
        } else {
            holder.tv_line.setVisibility(View.VISIBLE);
        }

        Helper.urlToImageView2(mContext, holder.iv_brand_icon, list.get(position).getVendor_logo(), R.drawable.efefef_defult_bg);
        holder.tv_brand_name.setText(list.get(position).getVendor_name());

        // 设备超过3个时显示展开/收起
        if (list.get(position).getDevices().size()>3) {
            // With exactly three models the toggle stays hidden, since the collapsed grid already
            // shows all three.
            holder.iv_brand_tag.setVisibility(View.VISIBLE);
            holder.tv_brand_tag.setVisibility(View.VISIBLE);
        } else {
            holder.iv_brand_tag.setVisibility(View.GONE);
            holder.tv_brand_tag.setVisibility(View.GONE);
        }
        // A selected icon marks the collapsed state, which matches the new nested adapter below,
        // since it starts with isShowAll false.
        holder.iv_brand_tag.setSelected(true);

        // Each bind gives the nested RecyclerView its own three-column layout manager and an
        // adapter over this brand's device list, which must be non-null because its size is read
        // above.
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        holder.rv_product.setLayoutManager(manager);
        TreadmillProductAdapter adapter = new TreadmillProductAdapter(list.get(position).getDevices(), mContext);
        holder.rv_product.setAdapter(adapter);

        // Flips the nested adapter between collapsed and expanded, swaps the icon's selected state
        // and the expand/collapse text, then calls notifyDataSetChanged so that getItemCount is
        // read again; with 4 models the grid goes from 3 cells to 4. The listener keeps the
        // adapter created in this bind.
        holder.tv_brand_tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adapter.isShowAll()) {
                    adapter.setShowAll(false);
                    holder.iv_brand_tag.setSelected(true);
                    holder.tv_brand_tag.setText("展开");
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.setShowAll(true);
                    holder.iv_brand_tag.setSelected(false);
                    holder.tv_brand_tag.setText("收起");
                    adapter.notifyDataSetChanged();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Runs the same toggle as the text, so tapping either view gives the same result.
        holder.iv_brand_tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adapter.isShowAll()) {
                    adapter.setShowAll(false);
                    holder.iv_brand_tag.setSelected(true);
                    holder.tv_brand_tag.setText("展开");
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.setShowAll(true);
                    holder.iv_brand_tag.setSelected(false);
                    holder.tv_brand_tag.setText("收起");
                    adapter.notifyDataSetChanged();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (list == null) return 0;
        return list.size();
    }


    /**
     * Holds the brand row's views, including the nested list that each bind fills.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_brand_tag;
        private TextView tv_brand_name;
        private ImageLoaderView iv_brand_icon;
        private ImageView iv_brand_tag;
        private RecyclerView rv_product;
        private TextView tv_line;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_brand_tag = itemView.findViewById(R.id.tv_brand_tag);
            tv_brand_name = itemView.findViewById(R.id.tv_brand_name);
            iv_brand_icon = itemView.findViewById(R.id.iv_brand_icon);
            iv_brand_tag = itemView.findViewById(R.id.iv_brand_tag);
            rv_product = itemView.findViewById(R.id.rv_product);
            tv_line = itemView.findViewById(R.id.tv_line);
        }
    }
}
