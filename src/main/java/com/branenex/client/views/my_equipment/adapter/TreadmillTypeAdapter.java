/*
 * Lists treadmill vendors, each row showing the vendor's logo and name above a nested three-column
 * grid of its devices. Every bind builds a fresh GridLayoutManager and TreadmillProductAdapter for
 * the row. The expanded state therefore lives in that product adapter, and a rebound row starts
 * collapsed again. The expand text and the arrow share one toggle: it flips the product adapter's
 * flag, swaps the arrow's selected state and the label, then calls notifyDataSetChanged so the
 * grid re-reads its item count.
 */
package com.branenex.client.views.my_equipment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.TreadmillTypeBean;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

import java.util.List;

import app.util.AppUtil;

/**
 * One row per vendor, with a nested product grid; without vendors the list stays null and
 * getItemCount returns 0.
 */
public class TreadmillTypeAdapter extends RecyclerView.Adapter<TreadmillTypeAdapter.ViewHolder> {
    private List<TreadmillTypeBean> vendors;
    private Context context;

    /**
     * Leaves both vendors and context null; getItemCount then reports 0, so no holder is created
     * and the null context never reaches LayoutInflater.
     */
    public TreadmillTypeAdapter() {
    }

    public TreadmillTypeAdapter(List<TreadmillTypeBean> vendors, Context context) {
        this.vendors = vendors;
        this.context = context;
    }

    @NonNull
    @Override
    public TreadmillTypeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(2131493677, parent, false);
        return new TreadmillTypeAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TreadmillTypeAdapter.ViewHolder holder, int position) {
        // Only the last vendor row hides its divider; both branches set visibility because holders
        // are recycled.
        if(position == vendors.size()-1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        AppUtil.loadImage(context, holder.logoView, vendors.get(position).getVendor_logo(), 2131165956);
        holder.vendorName.setText(vendors.get(position).getVendor_name());
        // The controls appear only above three devices, matching TreadmillProductAdapter's cap of
        // three. With 4 devices the collapsed grid shows 3 and expanding adds the fourth; with
        // exactly 3, toggling would change nothing, so the controls stay hidden.
        if(vendors.get(position).getDevices().size() > 3) {
            holder.expandArrow.setVisibility(View.VISIBLE);
            holder.expandText.setVisibility(View.VISIBLE);
        } else {
            holder.expandArrow.setVisibility(View.GONE);
            holder.expandText.setVisibility(View.GONE);
        }
        // Selected marks the collapsed state, matching the new product adapter, which starts with
        // expanded false.
        holder.expandArrow.setSelected(true);
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        holder.devicesList.setLayoutManager(manager);
        // Passes the vendor's device list by reference; the product adapter reads it directly
        // rather than a copy.
        TreadmillProductAdapter productAdapter = new TreadmillProductAdapter(vendors.get(position).getDevices(), context);
        holder.devicesList.setAdapter(productAdapter);

        // Captures this bind's productAdapter and holder. notifyDataSetChanged is needed because
        // setExpanded does not notify; without it, the grid keeps its old item count.
        holder.expandText.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // The QAPM enter and exit calls bracket the handler body, with the analytics click
                // tracked just before exit.
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                if(productAdapter.isExpanded()) {
                    productAdapter.setExpanded(false);
                    holder.expandArrow.setSelected(true);
                    holder.expandText.setText("展开");
                    productAdapter.notifyDataSetChanged();
                } else {
                    productAdapter.setExpanded(true);
                    holder.expandArrow.setSelected(false);
                    holder.expandText.setText("收起");
                    productAdapter.notifyDataSetChanged();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
        // Same toggle as the text listener, so tapping either the arrow or the label expands or
        // collapses the grid.
        holder.expandArrow.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                if(productAdapter.isExpanded()) {
                    productAdapter.setExpanded(false);
                    holder.expandArrow.setSelected(true);
                    holder.expandText.setText("展开");
                    productAdapter.notifyDataSetChanged();
                } else {
                    productAdapter.setExpanded(true);
                    holder.expandArrow.setSelected(false);
                    holder.expandText.setText("收起");
                    productAdapter.notifyDataSetChanged();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null-safe count, because the vendor list may be unassigned.
        return (vendors == null) ? 0 : vendors.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView expandText;
        private TextView vendorName;
        private ImageLoaderView logoView;
        private ImageView expandArrow;
        /**
         * Nested list whose layout manager and adapter are replaced on every bind.
         */
        private RecyclerView devicesList;
        private TextView divider;

        public ViewHolder(View view) {
            super(view);
            expandText = view.findViewById(R.id.expand);
            vendorName = view.findViewById(R.id.vendor_name);
            logoView = view.findViewById(R.id.vendor_logo);
            expandArrow = view.findViewById(R.id.expand_arrow);
            devicesList = view.findViewById(R.id.devices_list);
            divider = view.findViewById(R.id.divider);
        }
    }
}
