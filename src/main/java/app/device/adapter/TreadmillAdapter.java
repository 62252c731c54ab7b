/*
 * Binds treadmill entries (TreadmillDeviceBean) to the same row layout the Bluetooth device list
 * uses. Each row shows a name built from the serial number, a connected or not-connected status
 * with matching icons, and an unbind or connect action icon. Status 1 is drawn as connected and 0
 * as not connected. Each tap sends the treadmill action code, the current position and the bean to
 * the shared listener. The performance tracer and the analytics helper bracket that call.
 */
package app.device.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.constans.MultiTypeClickAction;
import com.branenex.client.models.pojo.TreadmillDeviceBean;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

import app.util.EmptyUtils;

public class TreadmillAdapter extends ItemViewBinder<TreadmillDeviceBean, TreadmillAdapter.TreadmillViewHolder> {

    private OnItemMultiClickListener listener;
    private Context context;

    public TreadmillAdapter(Context context, OnItemMultiClickListener listener) {
        this.listener = listener;
        this.context = context;
    }

    @NonNull
    @Override
    protected TreadmillAdapter.TreadmillViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        // Reuses layout_hr_connect_item, so the holder looks up the same view ids as the device
        // row.
        View root = inflater.inflate(R.layout.layout_hr_connect_item, parent, false);

        return new TreadmillAdapter.TreadmillViewHolder(root);
    }

    /**
     * Builds the display name from a fixed prefix plus the last four characters of the serial. For
     * example, "SN00123456" gives the prefix followed by "3456". Null, empty or serials of up to
     * three characters get the prefix alone, so substring(length - 4) is only reached when at
     * least four characters exist.
     */
    public String formatDeviceName(String input) {
        if (EmptyUtils.isEmptyString(input) || input.length() <= 3)
            return "彩屏跑步机";
        return "彩屏跑步机" + input.substring(input.length() - 4);
    }

    @Override
    public void onBindViewHolder(@NonNull TreadmillAdapter.TreadmillViewHolder holder, @NonNull TreadmillDeviceBean t) {
        // Unlike the Bluetooth device row, the hint line is shown for every treadmill.
        holder.hint.setVisibility(View.VISIBLE);
        // Status 1: connected, primary-colored text, done icon, and the unbind action icon.
        if (t.getStatus() == 1) {
            holder.status.setTextColor(context.getResources().getColor(R.color.primary));
            holder.title.setText(formatDeviceName(t.getSerial_number()));
            holder.status.setText("跑步机已连接");
            holder.progress.setVisibility(View.GONE);
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageDrawable(context.getDrawable(R.drawable.circle_done_primary));
            holder.actionIcon.setImageResource(R.drawable.ic_setup_device_unbind);
        } else if (t.getStatus() == 0) {
            holder.status.setTextColor(context.getResources().getColor(R.color.red));
            holder.title.setText(formatDeviceName(t.getSerial_number()));
            holder.status.setText("跑步机未连接");
            holder.progress.setVisibility(View.GONE);
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageDrawable(context.getDrawable(R.drawable.circle_error_red));
            holder.actionIcon.setImageResource(R.drawable.ic_connect);
        }

        // A new listener is set on each bind so it captures the bean now shown. No long-press
        // handler is attached for treadmills.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The enter and exit calls bracket the listener so the performance tracer measures
                // its handling; they must stay paired.
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                // The position is read when the tap happens, so it reflects any reordering since
                // bind.
                listener.onBaseItemMultiClick(MultiTypeClickAction.MY_DEVICE_HIS_COLOR_CLAP, holder.getAdapterPosition(), t);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
    }


    /**
     * Caches the row's child views once per inflated row, the same way the device holder does.
     */
    class TreadmillViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private TextView status;
        private ImageView icon;
        private TextView hint;
        private ProgressBar progress;
        private ImageView actionIcon;

        public TreadmillViewHolder(View root) {
            super(root);
            title = root.findViewById(R.id.title);
            status = root.findViewById(R.id.status);
            icon = root.findViewById(R.id.icon);
            hint = root.findViewById(R.id.hint);
            progress = root.findViewById(R.id.progress);
            actionIcon = root.findViewById(R.id.action_icon);
        }
    }
}
