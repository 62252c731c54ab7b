/*
 * Binds each ClingDevice row in a device-choice list. onCreateViewHolder inflates the row layout,
 * and the holder looks up the name, check icon and spinner views and installs its click listener
 * once. onBindViewHolder sets the name and decides whether the icon or the spinner shows by
 * comparing the item with DeviceManager's current device by reference. Clicks pass through the
 * shared lastClickTime throttle, which applies across all rows of this binder, and then hand the
 * row's adapter position to the listener given to the constructor.
 */
package com.branenex.client.item;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.constans.MultiTypeClickAction;
import com.branenex.client.widget.cling.entity.ClingDevice;
import com.branenex.client.widget.cling.manager.DeviceManager;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class ClingChoiceDevicesItemViewBinder extends ItemViewBinder<ClingDevice, ClingChoiceDevicesItemViewBinder.ClingChoiceDevicesItemBinder> {

    private OnItemMultiClickListener onItemMultiClickListener;
    /**
     * Time in milliseconds of the last accepted click. Zero lets the first click through, and the
     * value is shared by every row of this binder.
     */
    private long lastClickTime = 0;

    public ClingChoiceDevicesItemViewBinder(OnItemMultiClickListener onItemMultiClickListener) {
        this.onItemMultiClickListener = onItemMultiClickListener;
    }

    @Override
    protected ClingChoiceDevicesItemBinder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_cling_change_devices_layout, parent, false);
        return new ClingChoiceDevicesItemBinder(root);
    }

    @Override
    protected void onBindViewHolder(ClingChoiceDevicesItemBinder holder, ClingDevice item) {
        // This is a reference comparison, so only the very object held as the current device gets
        // the check icon or the spinner. Other rows hide the icon with INVISIBLE, so it still
        // keeps its space.
        if (item == DeviceManager.getInstance().getCurrClingDevice()) {
            if (item.isShowLoading()) {
                holder.mChoiceIcon.setVisibility(View.GONE);
                holder.mLoadingView.setVisibility(View.VISIBLE);
            } else {
                holder.mChoiceIcon.setVisibility(View.VISIBLE);
                holder.mLoadingView.setVisibility(View.GONE);
            }
        } else {
            holder.mChoiceIcon.setVisibility(View.INVISIBLE);
            holder.mLoadingView.setVisibility(View.GONE);
        }
        holder.mDevicesName.setText(item.getDevice().getDetails().getFriendlyName());
    }

    class ClingChoiceDevicesItemBinder extends RecyclerView.ViewHolder {

        private ImageView mChoiceIcon;
        private TextView  mDevicesName;
        private ProgressBar mLoadingView;

        ClingChoiceDevicesItemBinder(View itemView) {
            super(itemView);
            mDevicesName = (TextView) itemView.findViewById(R.id.cling_choice_devices_item_name);
            mChoiceIcon = (ImageView) itemView.findViewById(R.id.cling_choice_devices_item_check);
            mLoadingView = (ProgressBar) itemView.findViewById(R.id.cling_choice_devices_item_loading);

            itemView.setOnClickListener(v -> {
                // A negative adapter position means the holder is detached or pending layout, so
                // no click is passed on; the tracking call runs either way.
                if (getAdapterPosition() >= 0 && checkClick() )
                    onItemMultiClickListener.onBaseItemMultiClick(MultiTypeClickAction.CLICK_CLING_CHOICE_DEVICES_ITEM, getAdapterPosition(), 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    private boolean checkClick() {
        // Rejects clicks within 2000 ms of the last accepted one. For example, a click 1500 ms
        // later is dropped and does not reset the timer.
        if (System.currentTimeMillis() - lastClickTime < 2 * 1000) {
            return false;
        }
        lastClickTime = System.currentTimeMillis();
        return true;
    }
}
