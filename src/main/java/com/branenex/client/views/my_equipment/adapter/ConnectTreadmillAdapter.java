/*
 * Shows each SPAXDevice as a list row whose text, colour, spinner, check mark and device icon
 * follow the device's connect state. State 1 shows a connecting spinner, state 2 shows a connected
 * check, and any other value shows a tap-to-connect prompt. The row label and icons come from
 * BluetoothUtils and FreeRunningConnectAdapter helpers, both given the sourceType passed to the
 * constructor. Tapping a row hands the device to BluetoothUtils and then rebinds every row, so the
 * displayed state is whatever getConnectState reports at that moment.
 */
package com.branenex.client.views.my_equipment.adapter;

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
import com.branenex.client.views.seldanex.intro.FreeRunningConnectAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import app.util.BluetoothUtils;

public class ConnectTreadmillAdapter extends RecyclerView.Adapter<ConnectTreadmillAdapter.ViewHolder> {
    /**
     * Held by reference, not copied, so after changing it the owner must call a notify method for
     * rows to update; a null list would throw in getItemCount.
     */
    private List<SPAXDevice> devices;
    private Context context;
    private int sourceType;

    public ConnectTreadmillAdapter(List<SPAXDevice> devices, Context context, int deviceSourceType) {
        this.devices = devices;
        this.context = context;
        this.sourceType = deviceSourceType;
    }

    @NonNull
    @Override
    public ConnectTreadmillAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(2131493674, parent, false);
        return new ConnectTreadmillAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Hides the divider under the last row only: with three devices, positions 0 and 1 show it
        // and position 2 hides it. Both branches set visibility because recycled holders keep the
        // previous row's setting.
        if(position == devices.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        SPAXDevice device = devices.get(position);
        String deviceLabel = BluetoothUtils.getDeviceLabel(device, sourceType);
        // Each branch sets every view property that varies, so a recycled holder never keeps the
        // spinner or check mark of the device it showed before.
        if (device.getConnectState() == 1) { // 连接中
            holder.statusView.setTextColor(context.getResources().getColor(2131034346));
            holder.nameView.setText(deviceLabel);
            holder.statusView.setText("连接中...");
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.checkIcon.setVisibility(View.GONE);
            FreeRunningConnectAdapter.setInactiveIcon(holder.iconView, sourceType);
        } else if (device.getConnectState() == 2) {
            holder.statusView.setTextColor(context.getResources().getColor(2131034346));
            holder.nameView.setText(deviceLabel);
            holder.statusView.setText("已连接");
            holder.progressBar.setVisibility(View.GONE);
            holder.checkIcon.setVisibility(View.VISIBLE);
            holder.checkIcon.setImageDrawable(context.getDrawable(2131625157));
            FreeRunningConnectAdapter.setConnectedIcon(holder.iconView, sourceType);
        } else {
            holder.statusView.setTextColor(context.getResources().getColor(2131034295));
            holder.nameView.setText(deviceLabel);
            holder.statusView.setText("点击连接蓝牙");
            holder.progressBar.setVisibility(View.GONE);
            holder.checkIcon.setVisibility(View.VISIBLE);
            holder.checkIcon.setImageDrawable(context.getDrawable(2131625156));
            FreeRunningConnectAdapter.setInactiveIcon(holder.iconView, sourceType);
        }

        // Set again on each bind so the listener captures this position's device, not the one a
        // recycled holder showed earlier.
        holder.itemView.setOnClickListener(v -> toggleConnection(device, v));
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView statusView;
        private ImageView checkIcon;
        private TextView divider;
        private ProgressBar progressBar;
        private ImageView iconView;

        public ViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.treadmill_name);
            statusView = view.findViewById(R.id.connect_status);
            checkIcon = view.findViewById(R.id.check_icon);
            divider = view.findViewById(R.id.divider);
            progressBar = view.findViewById(R.id.progress_bar);
            iconView = view.findViewById(R.id.device_icon);
        }
    }

    /**
     * Connected devices (state 2) go to BluetoothUtils.connectDevice, and all others go to the
     * singleton's startSync with this adapter's context. notifyDataSetChanged runs right after, so
     * the list redraws from the states the devices report at that moment; the click is logged to
     * analytics last.
     */
    @SensorsDataInstrumented
    private void toggleConnection(SPAXDevice device, View v) {
        if(device.getConnectState() == 2) {
            BluetoothUtils.connectDevice(device);
            notifyDataSetChanged();
        } else {
            BluetoothUtils.getInstance().startSync(context, device);
            notifyDataSetChanged();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
