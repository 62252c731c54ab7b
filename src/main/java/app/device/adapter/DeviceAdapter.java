/*
 * Binds each Bluetooth device (SPAXDevice) to a reusable list row that shows its title, a status
 * text and color, a spinner or a done/error icon, and an action icon chosen by scan type.
 * onCreateViewHolder inflates the row and caches its child views in DeviceViewHolder.
 * onBindViewHolder then rewrites those views from the device's connect state, because rows are
 * recycled and would otherwise show stale content. Taps and long presses go to the shared
 * OnItemMultiClickListener with separate action codes, the row position and the bound device, so
 * the screen that owns the listener decides what each gesture does.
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

import com.brinetor.SPAXDevice;
import com.branenex.client.R;
import com.branenex.client.constans.MultiTypeClickAction;
import com.branenex.client.views.seldanex.intro.FreeRunningConnectAdapter;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.BluetoothUtils;
import app.util.EmptyUtils;

public class DeviceAdapter extends ItemViewBinder<SPAXDevice, DeviceAdapter.DeviceViewHolder> {

    /**
     * Both click handlers call this without a null check, so it must be supplied.
     */
    private OnItemMultiClickListener listener;
    /**
     * Used only to resolve colors and drawables while binding.
     */
    private Context context;

    public DeviceAdapter(Context context, OnItemMultiClickListener listener) {
        this.listener = listener;
        this.context = context;
    }

    @NonNull
    @Override
    protected DeviceAdapter.DeviceViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout params.
        View root = inflater.inflate(R.layout.layout_hr_connect_item, parent, false);

        return new DeviceAdapter.DeviceViewHolder(root);
    }

    @SensorsDataInstrumented
    private void handleItemClick(@NonNull DeviceViewHolder holder, SPAXDevice t,View v){
        // The position is read at click time rather than captured at bind, so the listener gets
        // the row's current index after inserts or removals. It is NO_POSITION (-1) if the row is
        // being removed.
        listener.onBaseItemMultiClick(MultiTypeClickAction.MY_DEVICE_HIS_BLUE_CONNECT,holder.getAdapterPosition(), t);
        // Reports the click to the analytics helper after the listener has handled it.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private boolean handleItemLongClick(@NonNull DeviceViewHolder holder, SPAXDevice t,View v){
        listener.onBaseItemMultiClick(MultiTypeClickAction.MY_DEVICE_HIS_LONG_CLAP,holder.getAdapterPosition(), t);
        // Returning true consumes the long press, so no ordinary click fires after it.
        return true;
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceViewHolder holder, @NonNull SPAXDevice t) {
        // Device rows never use the hint line, so it is hidden on every bind.
        holder.hint.setVisibility(View.GONE);
        // For a device without a second MAC address, text, icons and listeners are cleared so a
        // recycled holder does not keep what it showed before, nor report its earlier device.
        if (EmptyUtils.isEmptyString(t.getMacAddress2())) {
            holder.title.setText("");
            holder.status.setText("");
            holder.progress.setVisibility(View.GONE);
            holder.icon.setVisibility(View.GONE);
            holder.actionIcon.setImageDrawable(null);
            holder.itemView.setOnClickListener(null);
            holder.itemView.setOnLongClickListener(null);
            return;
        }
        String name = BluetoothUtils.getDeviceTitle(t);
        // Connect state 1 is drawn as in progress: spinner shown, status icon hidden, inactive
        // action icon.
        if (t.getConnectState() == 1) {
            holder.status.setTextColor(context.getResources().getColor(R.color.primary));
            holder.title.setText(name);
            holder.status.setText("蓝牙连接中...");
            holder.progress.setVisibility(View.VISIBLE);
            holder.icon.setVisibility(View.GONE);
            updateConnectState(holder,t.getScanType(),false);
        } else if (t.getConnectState() == 2) {
            holder.status.setTextColor(context.getResources().getColor(R.color.primary));
            holder.title.setText(name);
            holder.status.setText("蓝牙已连接");
            holder.progress.setVisibility(View.GONE);
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageDrawable(context.getDrawable(R.drawable.circle_done_primary));
            updateConnectState(holder,t.getScanType(),true);
        } else {
            holder.status.setTextColor(context.getResources().getColor(R.color.red));
            holder.title.setText(name);
            holder.status.setText("点击连接蓝牙");
            holder.progress.setVisibility(View.GONE);
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageDrawable(context.getDrawable(R.drawable.circle_error_red));
            updateConnectState(holder,t.getScanType(),false);
        }

        // Listeners are rebuilt on each bind so the lambdas capture the device this holder shows
        // now.
        holder.itemView.setOnClickListener(v -> handleItemClick(holder, t, v));
        holder.itemView.setOnLongClickListener(v -> handleItemLongClick(holder, t, v));
    }

    /**
     * Picks connected or inactive artwork for the action icon; FreeRunningConnectAdapter decides
     * the look for each scanType.
     */
    private void updateConnectState(DeviceViewHolder holder, int scanType, boolean state) {
        if (!state){
            FreeRunningConnectAdapter.setInactiveIcon(holder.actionIcon,scanType);
        }else {
            FreeRunningConnectAdapter.setConnectedIcon(holder.actionIcon,scanType);
        }
    }

    /**
     * Looks up the six child views once per inflated row so that binding avoids repeated
     * findViewById calls. All ids come from layout_hr_connect_item.
     */
    class DeviceViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private TextView status;
        private ImageView icon;
        private TextView hint;
        private ProgressBar progress;
        private ImageView actionIcon;

        public DeviceViewHolder(View root) {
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
