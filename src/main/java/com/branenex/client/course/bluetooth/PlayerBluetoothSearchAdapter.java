/*
 * Lists every device found by a Bluetooth search. It reuses the history row layout, but only the
 * loading spinner is ever shown next to the name. Tapping a row asks BlueToothUtils to connect to
 * that device and reports the click to Sensors analytics.
 */
package com.branenex.client.course.bluetooth;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brinetor.SPAXDevice;
import com.branenex.client.R;
import com.branenex.client.util.BlueToothUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class PlayerBluetoothSearchAdapter extends RecyclerView.Adapter<PlayerBluetoothSearchAdapter.ViewHolder> {

    private List<SPAXDevice> list;
    private Context mContext;

    public PlayerBluetoothSearchAdapter(List<SPAXDevice> list, Context context) {
        this.list = list;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_player_bluetooth_his_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The list is held by reference, so each bind reads whatever the caller has put at that
        // position.
        final SPAXDevice spaxDevice = list.get(position);
        String deviceName = BlueToothUtils.getDeviceName(spaxDevice, spaxDevice.getType());
        holder.tv_name.setText(deviceName);

        // connect state: 1 = connecting, 2 = connected
        if(spaxDevice.getConnectState() == 1){
            holder.pb_loading.setVisibility(View.VISIBLE);
        } else if(spaxDevice.getConnectState() == 2){
            holder.pb_loading.setVisibility(View.GONE);
        } else {
            holder.pb_loading.setVisibility(View.GONE);
        }

        // The listener is set again on every bind so that a recycled row connects to the device it
        // now shows.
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
        // Unlike the history list, there is no cap, so every found device gets a row.
        return list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private ImageView iv_state;
        private ProgressBar pb_loading;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            iv_state = (ImageView) itemView.findViewById(R.id.iv_state);
            pb_loading = (ProgressBar) itemView.findViewById(R.id.pb_loading);
            // The state icon is hidden once, when the holder is created. Binding never changes it,
            // so search rows never show it.
            iv_state.setVisibility(View.GONE);
        }
    }
}
