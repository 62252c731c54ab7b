/*
 * Lists Bluetooth devices found by a scan in a RecyclerView and binds every entry in the supplied
 * list to the same row layout resource that PlayerBluetoothHisAdapter inflates. Each row shows the
 * device label and a type icon. Its indicator is chosen only from the device's own connect state,
 * with no check of the system adapter or the BLE manager. A tap connects a device that is in state
 * 2 through BluetoothUtils.connectDevice, and starts a sync for any other state.
 */
package com.branenex.client.views.living.item;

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
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

import java.util.List;

import flags.FlagUtils;

import app.util.BluetoothUtils;

public class PlayerBluetoothSearchAdapter extends RecyclerView.Adapter<PlayerBluetoothSearchAdapter.ViewHolder> {

    private List<SPAXDevice> devices;
    private Context context;

    public PlayerBluetoothSearchAdapter(List<SPAXDevice> devices, Context context) {
        super();
        this.devices = devices;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Declared final so the click listener below can capture it; each bind installs a fresh
        // listener tied to this position's device.
        final SPAXDevice device = devices.get(position);

        final String deviceName = BluetoothUtils.getDeviceLabel(device, device.getScanType());
        holder.nameText.setText(deviceName);
        // State 1 only makes the spinner visible and leaves the state icon as it already was.
        // State 2 swaps the spinner for the state icon, and any other state hides both.
        if (device.getConnectState() == 1) {
            holder.loadingBar.setVisibility(View.VISIBLE);
        } else if (device.getConnectState() == 2) {
            holder.stateIcon.setVisibility(View.VISIBLE);
            holder.loadingBar.setVisibility(View.GONE);
        } else {
            holder.stateIcon.setVisibility(View.GONE);
            holder.loadingBar.setVisibility(View.GONE);
        }

        if (FlagUtils.hasFlag(device.getScanType(), 16384)) {
            holder.typeIcon.setImageResource(2131625080);
        } else {
            holder.typeIcon.setImageResource(2131625081);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                // The state is read when the tap happens, not when the row was bound, so a device
                // whose state changed since binding follows its current state.
                if (device.getConnectState() == 2) {
                    BluetoothUtils.connectDevice(device);
                } else {
                    // 连接蓝牙
                    BluetoothUtils.getInstance().startSync(context, device);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(2131493592, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // Unlike the history list, every device is shown with no upper limit, and an empty list
        // yields no rows.
        return devices.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private ImageView stateIcon;
        private ProgressBar loadingBar;
        private ImageView typeIcon;

        public ViewHolder(View convertView) {
            super(convertView);
            nameText = convertView.findViewById(R.id.tv_device_name);
            stateIcon = convertView.findViewById(R.id.state);
            loadingBar = convertView.findViewById(R.id.progressbar_connect);
            typeIcon = convertView.findViewById(R.id.type);
            // Starts hidden so a freshly inflated row shows no state icon until onBindViewHolder
            // sees state 2.
            stateIcon.setVisibility(View.GONE);
        }

    }
}
