/*
 * Renders one remembered Bluetooth device row in a multi-type list and chooses among a connected,
 * a connecting and a not-connected look. The binder first compares the row's device with the
 * device currently held by the SPAXBleManager singleton, then falls back to the item's own connect
 * state, and picks the type icon through setIconType. Taps on the state icon and long presses on
 * the row are not handled here; they go, with the adapter position, to the
 * OnItemMultiClickListener given to the constructor.
 */
package com.branenex.client.ui.my_equipment.adapter;

import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.support.annotation.NonNull;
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
import com.branenex.client.constans.MultiTypeClickAction;
import com.branenex.client.util.BlueToothUtils;
import com.branenex.client.util.Empty;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class MyHisDeviceBlueItemViewBinder extends ItemViewBinder<SPAXDevice, MyHisDeviceBlueItemViewBinder.MyHisDeviceBlueItemBinder> {

    /**
     * Receives every tap and long press, and must be non-null because the click handlers call it
     * without a check.
     */
    private OnItemMultiClickListener onItemMultiClickListener;
    /**
     * Used to read colours and drawables while binding.
     */
    private Context mContext;

    public MyHisDeviceBlueItemViewBinder(Context context, OnItemMultiClickListener onItemMultiClickListener) {
        this.onItemMultiClickListener = onItemMultiClickListener;
        mContext = context;
    }

    @NonNull
    @Override
    protected MyHisDeviceBlueItemBinder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The same treadmill row layout is also inflated by the colour-screen treadmill binder;
        // false leaves attaching the view to RecyclerView.
        View root = inflater.inflate(R.layout.item_treadmill_layout, parent, false);
        return new MyHisDeviceBlueItemBinder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull MyHisDeviceBlueItemBinder holder, @NonNull SPAXDevice item) {
        // The divider is hidden on every bind, before the early return, so Bluetooth rows never
        // show it.
        holder.tv_line.setVisibility(View.GONE);
        // Without a MAC address the row cannot be matched against the live connection, so nothing
        // else is bound, not even the click listeners.
        if (Empty.check(item.getMacAddress())) {
            return;
        }
        // The branches below check the manager's live device first, so a row whose MAC equals the
        // connected device shows as connected even if the item's own state says otherwise; only
        // after that do they fall back to the item's own CONNECTING and CONNECTED states.
        String deviceName = BlueToothUtils.getDeviceName(item,item.getType());
        // 判断状态
        if (!Empty.check(SPAXBleManager.getInstance().getSPAXDevice())
                && SPAXBleManager.getInstance().getSPAXDevice().getConnectState() == BluetoothGatt.STATE_CONNECTED
                && item.getMacAddress().equals(SPAXBleManager.getInstance().getSPAXDevice().getMacAddress())) {
            holder.tv_state.setTextColor(mContext.getResources().getColor(R.color.color_FF3F5C));
            holder.tv_name.setText(deviceName);
            holder.tv_state.setText("蓝牙已连接");
            holder.pb_loading.setVisibility(View.GONE);
            holder.iv_state.setVisibility(View.VISIBLE);
            holder.iv_state.setImageDrawable(mContext.getDrawable(R.mipmap.treadmill_connected_icon));
            setIconType(holder,item.getType(),true);
        } else if (item.getConnectState() == BluetoothGatt.STATE_CONNECTING) {
            holder.tv_state.setTextColor(mContext.getResources().getColor(R.color.color_FF3F5C));
            holder.tv_name.setText(deviceName);
            holder.tv_state.setText("蓝牙连接中...");
            // While connecting, the spinner replaces the state icon, so the icon cannot be tapped
            // until a later bind shows it again.
            holder.pb_loading.setVisibility(View.VISIBLE);
            holder.iv_state.setVisibility(View.GONE);
            setIconType(holder,item.getType(),false);
        } else if (item.getConnectState() == BluetoothGatt.STATE_CONNECTED) {
            holder.tv_state.setTextColor(mContext.getResources().getColor(R.color.color_FF3F5C));
            holder.tv_name.setText(deviceName);
            holder.tv_state.setText("蓝牙已连接");
            holder.pb_loading.setVisibility(View.GONE);
            holder.iv_state.setVisibility(View.VISIBLE);
            holder.iv_state.setImageDrawable(mContext.getDrawable(R.mipmap.treadmill_connected_icon));
            setIconType(holder,item.getType(),true);
        } else {
            // Every other state, for example STATE_DISCONNECTED or STATE_DISCONNECTING, ends here
            // with grey text and the connect icon.
            holder.tv_state.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            holder.tv_name.setText(deviceName);
            holder.tv_state.setText("蓝牙未连接");
            holder.pb_loading.setVisibility(View.GONE);
            holder.iv_state.setVisibility(View.VISIBLE);
            holder.iv_state.setImageDrawable(mContext.getDrawable(R.mipmap.treadmill_connect_icon));
            setIconType(holder,item.getType(),false);
        }
        // A new listener is set on each bind so it closes over this holder; getAdapterPosition is
        // read at tap time, so it reflects moves made after binding.
        holder.iv_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trailing 0 is a fixed extra argument; the listener tells the actions apart
                // by MY_DEVICE_HIS_BLUE_CONNECT.
                onItemMultiClickListener.onBaseItemMultiClick(MultiTypeClickAction.MY_DEVICE_HIS_BLUE_CONNECT, holder.getAdapterPosition(), 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                onItemMultiClickListener.onBaseItemMultiClick(MultiTypeClickAction.MY_DEVICE_HIS_LONG_CLAP, holder.getAdapterPosition(), 0);
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    /**
     * Maps the device type to a connected or not-connected icon: type 0 gets treadmill icons, and
     * types 1, 2 and 3 share the bike icons. Any other type matches no case and keeps the icon the
     * recycled view already shows.
     */
    private void setIconType(MyHisDeviceBlueItemBinder binder,int type,boolean connected){
        switch (type){
            case 0:
                if (connected) {
                    binder.deviceTypeIcon.setImageResource(R.mipmap.blue_treadmill_icon);
                }else {
                    binder.deviceTypeIcon.setImageResource(R.mipmap.ic_bluetooth_ununited);
                }
                break;
            case 1:
            case 2:
            case 3:
                if (connected) {
                    binder.deviceTypeIcon.setImageResource(R.mipmap.ic_bike_connect);
                }else {
                    binder.deviceTypeIcon.setImageResource(R.mipmap.ic_bike_ununited);
                }
                break;
        }

    }

    /**
     * Holds the row's views, looked up once per inflated row so that binding does not search the
     * view tree again.
     */
    class MyHisDeviceBlueItemBinder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView tv_state;
        private ImageView iv_state;
        private TextView tv_line;
        private ProgressBar pb_loading;
        private ImageView deviceTypeIcon;

        public MyHisDeviceBlueItemBinder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_state = itemView.findViewById(R.id.tv_state);
            iv_state = itemView.findViewById(R.id.iv_state);
            tv_line = itemView.findViewById(R.id.tv_line);
            pb_loading = itemView.findViewById(R.id.pb_loading);
            deviceTypeIcon = itemView.findViewById(R.id.iv_treadmill_icon);
        }
    }
}
