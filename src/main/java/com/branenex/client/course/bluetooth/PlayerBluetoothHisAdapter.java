/*
 * Shows up to three remembered treadmill devices as rows, each with a name, a loading spinner and
 * a connected-state icon. Binding compares each row with the device currently held by
 * SPAXBleManager and with the row's own connect state to choose which of the two indicators is
 * visible. Tapping a row asks BlueToothUtils to connect to that device and reports the click to
 * Sensors analytics.
 */
package com.branenex.client.course.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brinetor.SPAXBleManager;
import com.brinetor.SPAXDevice;
import com.branenex.client.R;
import com.branenex.client.util.BlueToothUtils;
import com.branenex.client.util.Empty;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class PlayerBluetoothHisAdapter extends RecyclerView.Adapter<PlayerBluetoothHisAdapter.ViewHolder> {

    private List<SPAXDevice> list;
    private Context mContext;
    private BluetoothAdapter bluetoothAdapter;

    public PlayerBluetoothHisAdapter(List<SPAXDevice> list, Context context) {
        this.list = list;
        this.mContext = context;
        // Fetched once per adapter. It is read only in the third branch of onBindViewHolder, so a
        // row's own connected state counts only while Bluetooth is switched on.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_player_bluetooth_his_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The name comes from BlueToothUtils and depends on the device's type as well as the
        // device.
        final SPAXDevice spaxDevice = list.get(position);
        String deviceName = BlueToothUtils.getDeviceName(spaxDevice, spaxDevice.getType());

        // connect state: 1 = connecting, 2 = connected
        if(!Empty.check(SPAXBleManager.getInstance().getSPAXDevice())
            && SPAXBleManager.getInstance().getSPAXDevice().getConnectState() == 2
            && spaxDevice.getMacAddress().equals(SPAXBleManager.getInstance().getSPAXDevice().getMacAddress())){

            // This branch is checked first, so the manager's live connection wins over the row's
            // stored state. For example, a row stored with state 0 but matching the MAC of the
            // manager's connected device still shows the icon.
            holder.pb_loading.setVisibility(View.GONE);
            holder.iv_state.setVisibility(View.VISIBLE);

        } else if(spaxDevice.getConnectState() == 1) {

            // A row that is connecting shows only the spinner, even if Bluetooth is off.
            holder.pb_loading.setVisibility(View.VISIBLE);
            holder.iv_state.setVisibility(View.GONE);

        } else if(spaxDevice.getConnectState() == 2 && bluetoothAdapter.isEnabled()){

            // Reached only when the manager's device does not match this row or is not connected,
            // so the row's own state 2 is used instead.
            holder.pb_loading.setVisibility(View.GONE);
            holder.iv_state.setVisibility(View.VISIBLE);

        } else {

            // Both indicators must be hidden explicitly, because a recycled holder keeps the
            // visibility set by its previous binding.
            holder.pb_loading.setVisibility(View.GONE);
            holder.iv_state.setVisibility(View.GONE);

        }
        holder.tv_name.setText(deviceName);

        // The listener is set again on every bind so that a recycled row connects to the device
        // now bound to it, not to an earlier one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                BlueToothUtils.getInstance().connectTreadmill(mContext, spaxDevice);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Caps the row count at three. A list of 5 gives 3 rows, and a list of 2 gives 2.
        if(list.size() >= 3) return 3;
        return list.size();
    }

    /**
     * Caches the three views of a row, so binding does not look them up again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private ImageView iv_state;
        private ProgressBar pb_loading;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            iv_state = (ImageView) itemView.findViewById(R.id.iv_state);
            pb_loading = (ProgressBar) itemView.findViewById(R.id.pb_loading);

        }
    }
}
