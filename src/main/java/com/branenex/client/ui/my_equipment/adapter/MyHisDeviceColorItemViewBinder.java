/*
 * Renders one colour-screen treadmill row from a TreadmillDeviceBean, with the same row layout as
 * the Bluetooth binder but with the divider shown. The bean's status picks the connected or
 * not-connected text, colour and icons, and getName builds the display name from the serial
 * number. A tap on the state icon is passed, with the adapter position and tagged
 * MY_DEVICE_HIS_COLOR_CLAP, to the OnItemMultiClickListener supplied at construction.
 */
package com.branenex.client.ui.my_equipment.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.constans.MultiTypeClickAction;
import com.branenex.client.models.pojo.TreadmillDeviceBean;
import com.branenex.client.util.Empty;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class MyHisDeviceColorItemViewBinder extends ItemViewBinder<TreadmillDeviceBean, MyHisDeviceColorItemViewBinder.MyHisDeviceColorItemBinder> {

    /**
     * Must be non-null, since the tap handler calls it without a check.
     */
    private OnItemMultiClickListener onItemMultiClickListener;
    private Context mContext;

    public MyHisDeviceColorItemViewBinder(Context context, OnItemMultiClickListener onItemMultiClickListener) {
        this.onItemMultiClickListener = onItemMultiClickListener;
        mContext = context;
    }

    @NonNull
    @Override
    protected MyHisDeviceColorItemBinder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_treadmill_layout, parent, false);
        return new MyHisDeviceColorItemBinder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull MyHisDeviceColorItemBinder holder, @NonNull TreadmillDeviceBean item) {
        // Set on every bind so the divider's visibility never depends on what an earlier bind did.
        holder.tv_line.setVisibility(View.VISIBLE);
        // 判断状态
        if (item.getStatus() == 1) {
            // Status 1 is drawn as connected and status 0 as not connected; only these two values
            // update the texts and icons.
            holder.tv_state.setTextColor(mContext.getResources().getColor(R.color.color_FF3F5C));
            holder.tv_name.setText(getName(item.getSerial_number()));
            holder.tv_state.setText("跑步机已连接");
            holder.pb_loading.setVisibility(View.GONE);
            holder.iv_state.setVisibility(View.VISIBLE);
            holder.iv_state.setImageDrawable(mContext.getDrawable(R.mipmap.treadmill_connected_icon));
            // Connected treadmills get the colour-screen icon, and not-connected ones a separate
            // icon.
            holder.deviceTypeIcon.setImageResource(R.mipmap.color_treadmill_icon);
        } else if (item.getStatus() == 0) {
            holder.tv_state.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            holder.tv_name.setText(getName(item.getSerial_number()));
            holder.tv_state.setText("跑步机未连接");
            holder.pb_loading.setVisibility(View.GONE);
            holder.iv_state.setVisibility(View.VISIBLE);
            holder.iv_state.setImageDrawable(mContext.getDrawable(R.mipmap.treadmill_connect_icon));
            holder.deviceTypeIcon.setImageResource(R.mipmap.ic_caipin_ununited);
        }
        // The state icon is the only tap target here; unlike the Bluetooth rows, these rows have
        // no long-press action.
        holder.iv_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemMultiClickListener.onBaseItemMultiClick(MultiTypeClickAction.MY_DEVICE_HIS_COLOR_CLAP, holder.getAdapterPosition(), 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Builds the name from a fixed prefix plus the last four characters of the serial: "SN123456"
     * gives the prefix followed by "3456", and a four-character serial is appended whole. Serials
     * that Empty.check reports as empty, or that have three characters or fewer, return the prefix
     * alone, which also keeps substring from getting a negative start index.
     */
    public String getName(String serialNumber){
       if(Empty.check(serialNumber)|| serialNumber.length()<=3) {
           return "彩屏跑步机";
       }
       return "彩屏跑步机"+serialNumber.substring(serialNumber.length() - 4);
    }

    /**
     * Holds the row's views, looked up once per inflated row.
     */
    class MyHisDeviceColorItemBinder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView tv_state;
        private ImageView iv_state;
        private TextView tv_line;
        private ProgressBar pb_loading;
        private ImageView deviceTypeIcon;

        public MyHisDeviceColorItemBinder(View itemView) {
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
