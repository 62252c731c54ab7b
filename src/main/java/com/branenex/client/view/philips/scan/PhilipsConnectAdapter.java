/*
 * Binds a list of scanned devices to rows that show a name, subtitle, signal strength, connect
 * status and device icon. A click on a row goes to onItemClick, which either connects the device
 * or starts a sync, depending on its connect state, and then rebinds every row so the new state
 * shows. setDeviceIcon picks the icon from the device's scan type flags and a model number from
 * the scan controller's getFitModel methods, and showConnectedIcon reuses that choice. The adapter
 * keeps the list it was given and reads it on every bind.
 */
package com.branenex.client.view.philips.scan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinetor.SPAXDevice;
import com.branenex.client.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import app.tellaria.ScannedDevice;
import flags.FlagUtils;
import app.util.BluetoothUtils;
import app.util.ColorUtils;
import util.Logger2;

import java.util.List;

public class PhilipsConnectAdapter extends RecyclerView.Adapter<PhilipsConnectAdapter.ViewHolder> {

    /**
     * The caller's list itself, not a copy; it must be non-null because its size and elements are
     * read on every count and bind.
     */
    private List<ScannedDevice> devices;
    /**
     * Used to inflate rows and passed to startSync when a row is clicked.
     */
    private Context context;

    public PhilipsConnectAdapter(List<ScannedDevice> devices, Context context, int fromArea) {
        this.devices = devices;
        this.context = context;
    }

    /**
     * A connect state of 2 sends the device to BluetoothUtils.connectDevice, and any other state
     * starts a sync through the shared BluetoothUtils instance; notifyDataSetChanged then rebinds
     * all rows, not just the clicked one.
     */
    private void onItemClick(ScannedDevice scannedDevice, View v) {
        if (scannedDevice.getDevice().getConnectState() == 2) {
            BluetoothUtils.connectDevice(scannedDevice.getDevice());
        } else {
            BluetoothUtils.getInstance().startSync(context, scannedDevice.getDevice());
        }
        notifyDataSetChanged();
    }

    /**
     * Gives exactly the same icon as setDeviceIcon, so connected rows and other rows share one
     * icon choice.
     */
    public static void showConnectedIcon(@NonNull ImageView iconView, SPAXDevice philipsDevice) {
        setDeviceIcon(iconView, philipsDevice);
    }

    /**
     * 设置设备icon
     */
    public static void setDeviceIcon(@NonNull ImageView iconView, SPAXDevice philipsDevice) {
        if (FlagUtils.hasFlag(philipsDevice.getScanType(), 1)) {
            switch (PhilipsScanController.getFitModelF(philipsDevice)) {
                case 1:
                    iconView.setImageResource(2131624598);
                    break;
                case 2:
                    iconView.setImageResource(2131624596);
                    break;
                case 3:
                    iconView.setImageResource(2131624594);
                    break;
                case 4:
                    iconView.setImageResource(2131624595);
                    break;
                case 5:
                    iconView.setImageResource(2131624599);
                    break;
                case 7:
                    iconView.setImageResource(2131624597);
                    break;
                default:
                    iconView.setImageResource(2131624596);
                    break;
            }
        } else if (FlagUtils.hasFlag(philipsDevice.getScanType(), 4)) {
            switch (PhilipsScanController.getFitModelA(philipsDevice)) {
                case 1:
                    iconView.setImageResource(2131624569);
                    break;
                case 3:
                    iconView.setImageResource(2131624573);
                    break;
                case 4:
                    iconView.setImageResource(2131624571);
                    break;
                case 5:
                    iconView.setImageResource(2131624572);
                    break;
                default:
                    iconView.setImageResource(2131624568);
                    break;
            }
        } else if (FlagUtils.hasFlag(philipsDevice.getScanType(), 8192)) {
            iconView.setImageResource(2131624592);
        } else if (FlagUtils.hasFlag(philipsDevice.getScanType(), 8)) {
            if (PhilipsScanController.getFitModelE(philipsDevice) == 1) {
                iconView.setImageResource(2131624585);
            } else {
                iconView.setImageResource(2131624586);
            }
        } else if (FlagUtils.hasFlag(philipsDevice.getScanType(), 16)) {
            iconView.setImageResource(2131624567);
        } else if (FlagUtils.hasFlag(philipsDevice.getScanType(), 32)) {
            switch (PhilipsScanController.getFitModelB(philipsDevice)) {
                case 2:
                    iconView.setImageResource(2131624578);
                    break;
                case 3:
                    iconView.setImageResource(2131624576);
                    break;
                default:
                    iconView.setImageResource(2131624577);
                    break;
            }
        } else if (FlagUtils.hasFlag(philipsDevice.getScanType(), 64)) {
            iconView.setImageResource(2131624574);
        } else if (FlagUtils.hasFlag(philipsDevice.getScanType(), 1024)) {
            switch (PhilipsScanController.getFitModelD(philipsDevice)) {
                case 2:
                    iconView.setImageResource(2131624582);
                    break;
                case 3:
                    iconView.setImageResource(2131624583);
                    break;
                default:
                    iconView.setImageResource(2131624581);
                    break;
            }
        } else if (FlagUtils.hasFlag(philipsDevice.getScanType(), 128)) {
            int modelC = PhilipsScanController.getFitModelC(philipsDevice);
            // Models 1 and 3 share one image, and every other value, including 2, gets the other.
            if (modelC == 1 || modelC == 3) {
                iconView.setImageResource(2131624580);
            } else {
                iconView.setImageResource(2131624579);
            }
        } else if (FlagUtils.hasFlag(philipsDevice.getScanType(), 512)) {
            if (PhilipsScanController.getFitModelG(philipsDevice) == 1) {
                iconView.setImageResource(2131624601);
            } else {
                iconView.setImageResource(2131624600);
            }

        } else if (FlagUtils.hasFlag(philipsDevice.getScanType(), 2048)) {
            iconView.setImageResource(2131624566);
        } else if (FlagUtils.hasFlag(philipsDevice.getScanType(), 4096)) {
            iconView.setImageResource(2131624591);
        } else if (FlagUtils.hasFlag(philipsDevice.getScanType(), 2)) {
            iconView.setImageResource(2131624570);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // The device is captured here and reused by the click listener, so a click acts on the
        // device bound to this row at bind time.
        final ScannedDevice device = devices.get(position);
        // The title comes from BluetoothUtils.getDeviceTitle, while the subtitle uses the scanned
        // device's own name.
        String name = BluetoothUtils.getDeviceTitle(device.getDevice());
        Logger2.log("PhilipsConnectAdapter", ">>>>name:" + name);
        holder.nameView.setText(name);
        holder.subtitleView.setText(device.getName());
        // The signal is shown with a dBm suffix and no space, so -67 becomes "-67dBm".
        holder.rssiView.setText(device.getSignal() + "" + "dBm");

        // Subtitle and signal show only for connected devices; both branches set visibility
        // because a recycled holder keeps the last row's state.
        if (device.isConnected()) {
            holder.subtitleView.setVisibility(View.VISIBLE);
            holder.rssiView.setVisibility(View.VISIBLE);
        } else {
            holder.subtitleView.setVisibility(View.GONE);
            holder.rssiView.setVisibility(View.GONE);
        }

        // State 1 hides the status text behind the progress bar, state 2 shows the status with a
        // background, and any other value shows the status with its background cleared. Each
        // branch sets the visibility of both the status and the progress bar, so a recycled row
        // never keeps the previous row's progress bar.
        if (device.getState() == 1) {
            holder.statusView.setTextColor(ColorUtils.getColor(2131034346));
            holder.statusView.setText("连接中...");
            holder.nameView.setTextColor(ColorUtils.getColor(2131034700));
            holder.statusView.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.VISIBLE);
            setDeviceIcon(holder.iconView,device.getDevice());
        } else if (device.getState() == 2) {
            holder.statusView.setTextColor(ColorUtils.getColor(2131034346));
            holder.statusView.setText("已连接");
            holder.nameView.setTextColor(ColorUtils.getColor(2131034700));
            holder.statusView.setTextColor(ColorUtils.getColor(2131034700));
            holder.statusView.setBackgroundResource(2131165748);
            holder.statusView.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.GONE);
            showConnectedIcon(holder.iconView, device.getDevice());
        } else {
            holder.nameView.setTextColor(ColorUtils.getColor(2131034704));
            holder.statusView.setText("连接");
            holder.statusView.setTextColor(ColorUtils.getColor(2131034697));
            holder.statusView.setBackground(null);
            holder.statusView.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.GONE);
            setDeviceIcon(holder.iconView,device.getDevice());
        }

        // A new listener replaces the old one on every bind, and after onItemClick runs the click
        // is passed to the auto-track helper.
        holder.itemView.setOnClickListener(v -> {

            onItemClick(device, v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Only the last row hides its divider: with three devices, position 2 hides it and
        // positions 0 and 1 show it.
        if (position == getItemCount() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but with attachToRoot false gives the row the parent's layout
        // params and leaves RecyclerView to add it.
        View view = LayoutInflater.from(context).inflate(2131493561, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Looks up the row's child views once per inflated row. Each field maps to the layout id
     * shown, whatever that id's name suggests: the title goes into tv_complete and the status into
     * tv_save.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView subtitleView;
        private TextView statusView;
        private TextView rssiView;
        private View divider;
        private ProgressBar progressBar;
        private ImageView iconView;

        public ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_complete);
            statusView = itemView.findViewById(R.id.tv_save);
            progressBar = itemView.findViewById(R.id.progress);
            iconView = itemView.findViewById(R.id.iv_icon);
            divider = itemView.findViewById(R.id.divider);
            subtitleView = itemView.findViewById(R.id.tv_serial);
            rssiView = itemView.findViewById(R.id.tv_rssi);
        }
    }


}
