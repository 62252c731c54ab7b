/*
 * Shows up to three saved Bluetooth devices in a RecyclerView, one row each, with a name, a type
 * icon and a status indicator that is either a progress bar or a state icon. onCreateViewHolder
 * inflates the row layout and the ViewHolder caches its four child views. onBindViewHolder then
 * picks the indicator from three sources: the system Bluetooth adapter, the device currently held
 * by SpaxBleManager, and the row's own connect state. Tapping a row hands its device to
 * BluetoothUtils.startSync along with the context given at construction.
 */
package com.branenex.client.views.living.item;

import android.bluetooth.BluetoothAdapter;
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
import com.brinetor.SpaxBleManager;
import com.branenex.client.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

import java.util.List;

import flags.FlagUtils;

import app.util.BluetoothUtils;
import app.util.EmptyUtils;

public class PlayerBluetoothHisAdapter extends RecyclerView.Adapter<PlayerBluetoothHisAdapter.ViewHolder> {
    /**
     * Held by reference and not copied, so whatever the caller later puts in this list is what
     * gets bound.
     */
    private List<SPAXDevice> devices;
    private Context context;
    private BluetoothAdapter bluetoothAdapter;
    public PlayerBluetoothHisAdapter(List<SPAXDevice> devices, Context context) {
        super();
        this.devices = devices ;
        this.context = context;
        // Fetched once at construction, but onBindViewHolder asks isEnabled on every bind, so a
        // row in state 2 gets no state icon while Bluetooth is switched off.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SPAXDevice device = devices.get(position);
        String deviceName = BluetoothUtils.getDeviceLabel(device, device.getScanType());
        /**
         * 已经连接
         */
        if (bluetoothAdapter.isEnabled() && !EmptyUtils.isNull(SpaxBleManager.getInstance().getCurrentDevice()) && SpaxBleManager.getInstance().getCurrentDevice().getConnectState() == 2 &&
                device.getMacAddress2() != null && device.getMacAddress2().equals(SpaxBleManager.getInstance().getCurrentDevice().getMacAddress2())) {
            // A row counts as the connected one only when four things hold: Bluetooth is on, the
            // manager has a current device, that device is in state 2, and this row's non-null
            // getMacAddress2 equals the manager device's. The row's own state is not consulted in
            // this branch.
            holder.loadingBar.setVisibility(View.GONE);
            holder.stateIcon.setVisibility(View.VISIBLE);
            /**
             * 正在连接
             */
        } else if (device.getConnectState() == 1) {
            // A row in state 1 shows the spinner whether or not Bluetooth is enabled, because this
            // branch does not check the adapter.
            holder.loadingBar.setVisibility(View.VISIBLE);
            holder.stateIcon.setVisibility(View.GONE);
        } else if (device.getConnectState() == 2 && bluetoothAdapter.isEnabled()) {
            // Reached when the row is not the manager's current device but its own state is 2, and
            // this still requires Bluetooth to be enabled.
            holder.loadingBar.setVisibility(View.GONE);
            holder.stateIcon.setVisibility(View.VISIBLE);
        } else {
            // Any other state, or state 2 with Bluetooth off, hides both indicators. Both are set
            // explicitly because RecyclerView may hand back a holder that showed another row.
            holder.loadingBar.setVisibility(View.GONE);
            holder.stateIcon.setVisibility(View.GONE);
        }

        // Chooses between two drawables depending on whether bit 16384 is set in the device's scan
        // type.
        if (FlagUtils.hasFlag(device.getScanType(), 16384)) {
            holder.typeIcon.setImageResource(2131625080);
        } else {
            holder.typeIcon.setImageResource(2131625081);
        }
        holder.nameText.setText(deviceName);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                // The listener is replaced on every bind and captures this position's device, so a
                // recycled row always syncs the device it currently shows.
                BluetoothUtils.getInstance().startSync(context, device);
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
        // Caps the list at three rows: five saved devices show three rows and two show two.
        // Entries past index 2 are never bound.
        if (devices.size() >= 3) {
            return 3;
        }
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

        }

    }
}
