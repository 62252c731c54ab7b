/*
 * A RecyclerView adapter that lists scanned Bluetooth devices. Each row shows the device title, a
 * status text and colour, and a type icon chosen from the device's scan type flags. Rows read
 * their state from each ScannedDevice at bind time. Tapping a row's device icon either connects or
 * starts a sync through BluetoothUtils, then rebinds every row so the new state shows. The two
 * static icon helpers test flags in the same order and differ only in their drawable set.
 */
package com.branenex.client.views.seldanex.intro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import flags.FlagUtils;

import com.brinetor.SPAXDevice;
import com.branenex.client.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.tellaria.ScannedDevice;

import java.util.List;

import app.util.BluetoothUtils;

public class FreeRunningConnectAdapter extends RecyclerView.Adapter<FreeRunningConnectAdapter.ViewHolder> {
    /**
     * The caller's list, kept by reference, so changes the caller makes appear after the next
     * notify call. getItemCount reads its size directly, so it must be non-null whenever the
     * adapter is queried.
     */
    private List<ScannedDevice> devices;
    /**
     * Used to inflate rows, to look up colours and drawables, and as the argument to startSync.
     */
    private Context context;

    public FreeRunningConnectAdapter(List<ScannedDevice> names, Context context, int view) {
        this.devices = names;
        this.context = context;
    }

    @SensorsDataInstrumented
    private void onConnectClick(ScannedDevice device, View btn) {
        // Branches on the SPAXDevice connect state: state 2 calls BluetoothUtils.connectDevice,
        // and any other state calls startSync on the BluetoothUtils instance. Both paths then call
        // notifyDataSetChanged so every row rebinds and reads the ScannedDevice state again. The
        // analytics call comes last, with the tapped view.
        SPAXDevice spaxDevice = device.getDevice();
        if (spaxDevice.getConnectState() == 2) {
            BluetoothUtils.connectDevice(spaxDevice);
            this.notifyDataSetChanged();
        } else {
            BluetoothUtils.getInstance().startSync(this.context, spaxDevice);
            this.notifyDataSetChanged();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(btn);
    }

    // Shows the icon of the first matching device type flag
    public static void setConnectedIcon(@NonNull ImageView iv, int scanType) {
        // The flags are not tested in ascending order: 1 comes before 4 and then 2, 1024 before
        // 128, and 2048 before 512. A scanType that matches both 4 and 2 gets the cycle icon, and
        // one matching both 1024 and 128 gets the step-trainer icon. If no listed flag matches,
        // the image view keeps its previous drawable, which in a recycled row may belong to
        // another device.
        if (FlagUtils.hasFlag(scanType, 1)) {
            iv.setImageResource(R.drawable.fc_ic_connected_kickr_trainer);
        } else if (FlagUtils.hasFlag(scanType, 4)) {
            iv.setImageResource(R.drawable.fc_ic_connected_cycle);
        } else if (FlagUtils.hasFlag(scanType, 2)) {
            iv.setImageResource(R.drawable.fc_ic_connected_disk_trainer);
        } else if (FlagUtils.hasFlag(scanType, 8)) {
            iv.setImageResource(R.drawable.fc_ic_connected_curved_trainer);
        } else if (FlagUtils.hasFlag(scanType, 16)) {
            iv.setImageResource(R.drawable.fc_ic_connected_curved_treadmill);
        } else if (FlagUtils.hasFlag(scanType, 32)) {
            iv.setImageResource(R.drawable.fc_ic_connected_walk_treadmill);
        } else if (FlagUtils.hasFlag(scanType, 64)) {
            iv.setImageResource(R.drawable.fc_ic_connected_excercise_bike);
        } else if (FlagUtils.hasFlag(scanType, 1024)) {
            iv.setImageResource(R.drawable.fc_ic_connected_l_step_trainer);
        } else if (FlagUtils.hasFlag(scanType, 128)) {
            iv.setImageResource(R.drawable.fc_ic_connected_spinner);
        } else if (FlagUtils.hasFlag(scanType, 2048)) {
            iv.setImageResource(R.drawable.fc_ic_connected_rowing);
        } else if (FlagUtils.hasFlag(scanType, 512)) {
            iv.setImageResource(R.drawable.fc_ic_connected_bracelet);
        } else if (FlagUtils.hasFlag(scanType, 4096)) {
            iv.setImageResource(R.drawable.fc_ic_connected_smart_band);
        } else if (FlagUtils.hasFlag(scanType, 8192)) {
            iv.setImageResource(R.drawable.fc_ic_connected_smartwatch);
        } else if (FlagUtils.hasFlag(scanType, 16384)) {
            iv.setImageResource(R.drawable.fc_ic_connected_heart_temperature);
        }

    }

    // Shows the icon of the first matching device type flag
    public static void setInactiveIcon(@NonNull ImageView iv, int scanType) {
        // Same flag order as setConnectedIcon, so a device keeps the same type picture when its
        // row switches between connected and inactive.
        if (FlagUtils.hasFlag(scanType, 1)) {
            iv.setImageResource(R.drawable.fc_ic_inactive_kickr_trainer);
        } else if (FlagUtils.hasFlag(scanType, 4)) {
            iv.setImageResource(R.drawable.fc_ic_inactive_cycle);
        } else if (FlagUtils.hasFlag(scanType, 2)) {
            iv.setImageResource(R.drawable.fc_ic_inactive_disk_trainer);
        } else if (FlagUtils.hasFlag(scanType, 8)) {
            iv.setImageResource(R.drawable.fc_ic_inactive_curved_trainer);
        } else if (FlagUtils.hasFlag(scanType, 16)) {
            iv.setImageResource(R.drawable.fc_ic_inactive_curved_treadmill);
        } else if (FlagUtils.hasFlag(scanType, 32)) {
            iv.setImageResource(R.drawable.fc_ic_inactive_walk_treadmill);
        } else if (FlagUtils.hasFlag(scanType, 64)) {
            iv.setImageResource(R.drawable.fc_ic_inactive_excercise_bike);
        } else if (FlagUtils.hasFlag(scanType, 1024)) {
            iv.setImageResource(R.drawable.fc_ic_inactive_l_step_trainer);
        } else if (FlagUtils.hasFlag(scanType, 128)) {
            iv.setImageResource(R.drawable.fc_ic_inactive_spinner);
        } else if (FlagUtils.hasFlag(scanType, 2048)) {
            iv.setImageResource(R.drawable.fc_ic_inactive_rowing);
        } else if (FlagUtils.hasFlag(scanType, 512)) {
            iv.setImageResource(R.drawable.fc_ic_inactive_bracelet);
        } else if (FlagUtils.hasFlag(scanType, 4096)) {
            iv.setImageResource(R.drawable.fc_ic_inactive_smart_band);
        } else if (FlagUtils.hasFlag(scanType, 8192)) {
            iv.setImageResource(R.drawable.fc_ic_inactive_smartwatch);
        } else if (FlagUtils.hasFlag(scanType, 16384)) {
            iv.setImageResource(R.drawable.fc_ic_inactive_heart_temperature);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A null list or a position past the current size leaves the row as it was last bound.
        if (this.devices != null && this.devices.size() > position) {
            // Only the last row hides its divider.
            if (position == this.devices.size() - 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }

            ScannedDevice device = this.devices.get(position);
            String name = BluetoothUtils.getDeviceTitle(device.getDevice());
            // Three display states come from ScannedDevice.getState. State 1 shows a progress bar
            // in place of the tap icon, plus the inactive type icon. State 2 shows the unplugged
            // icon with the connected type icon. Any other value shows the plugged icon with the
            // inactive type icon.
            if (device.getState() == 1) {
                holder.statusText.setTextColor(this.context.getResources().getColor(R.color.com_orange));
                holder.nameText.setText(name);
                holder.statusText.setText("连接中...");
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.deviceIcon.setVisibility(View.GONE);
                holder.extraText.setVisibility(View.GONE);
                setInactiveIcon(holder.stateIcon, device.getDevice().getScanType());
            } else if (device.getState() == 2) {
                holder.statusText.setTextColor(this.context.getResources().getColor(R.color.com_orange));
                holder.nameText.setText(name);
                holder.statusText.setText("已连接");
                holder.progressBar.setVisibility(View.GONE);
                holder.deviceIcon.setVisibility(View.VISIBLE);
                holder.extraText.setVisibility(View.GONE);
                // In states other than 1, deviceIcon stays visible and acts as the tap target for
                // onConnectClick.
                holder.deviceIcon.setImageDrawable(this.context.getDrawable(R.drawable.device_unplugged_icon));
                setConnectedIcon(holder.stateIcon, device.getDevice().getScanType());
            } else {
                holder.statusText.setTextColor(this.context.getResources().getColor(R.color.color_999));
                holder.nameText.setText(name);
                holder.statusText.setText("未连接");
                holder.progressBar.setVisibility(View.GONE);
                holder.deviceIcon.setVisibility(View.VISIBLE);
                holder.deviceIcon.setImageDrawable(this.context.getDrawable(R.drawable.device_plugged_icon));
                setInactiveIcon(holder.stateIcon, device.getDevice().getScanType());
            }

            // The listener is set on every bind and replaces the one from the row's previous
            // device, so a recycled row acts on the device it now shows. In state 1 the icon is
            // GONE and cannot be tapped.
            holder.deviceIcon.setOnClickListener(v -> {
                this.onConnectClick(device, v);
            });
        }

    }

    @Override
    @NonNull
    public FreeRunningConnectAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params resolve.
        View view = LayoutInflater.from(this.context).inflate(R.layout.layout_free_sorts_ble_item, parent, false);
        return new FreeRunningConnectAdapter.ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // One row per list entry, with no header or footer rows.
        return this.devices.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * A non-static inner class, so each holder references the adapter. onBindViewHolder reads
     * these fields directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private TextView statusText;
        private ImageView deviceIcon;
        private TextView divider;
        private ProgressBar progressBar;
        private ImageView stateIcon;
        private TextView extraText;

        /**
         * Each child is looked up once here so that binding does not search the view tree again.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            this.nameText = (TextView)itemView.findViewById(R.id.bt_name);
            this.statusText = (TextView)itemView.findViewById(R.id.bt_status);
            this.deviceIcon = (ImageView)itemView.findViewById(R.id.device_icon);
            this.divider = (TextView)itemView.findViewById(R.id.divider);
            this.progressBar = (ProgressBar)itemView.findViewById(R.id.progress_bar);
            this.stateIcon = (ImageView)itemView.findViewById(R.id.state_icon);
            this.extraText = (TextView)itemView.findViewById(R.id.tv_check_exist);
        }
    }
}
