/*
 * Binds cling Device objects to list rows, each a plain TextView built in code with no layout
 * inflated. A row counts as selected when its UDN equals the selected device's UDN; it then gets a
 * check mark and the view's selected state. setSelectedDevice redraws through the adapter
 * remembered from the last bind. Clicks go to the listener with the row's position and device.
 */
package app.device2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.widget.multitype.ItemViewBinder;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;

import org.fourthline.cling.model.meta.Device;

/**
 * 投屏设备列表的一行：设备名，选中的设备加标记；点击交给 listener
 */
public class DeviceItemBinder extends ItemViewBinder<Device, DeviceItemBinder.DeviceViewHolder> {

    private final OnItemMultiClickListener listener;
    private Device<?, ?, ?> selectedDevice;
    private RecyclerView.Adapter<?> boundAdapter;

    public DeviceItemBinder(OnItemMultiClickListener listener) {
        this.listener = listener;
    }

    static class DeviceViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;

        DeviceViewHolder(TextView itemView) {
            super(itemView);
            nameView = itemView;
        }
    }

    public void setSelectedDevice(Device<?, ?, ?> device) {
        this.selectedDevice = device;
        // Every row is rebound, because the row that had the mark must lose it. Before any row is
        // bound there is no adapter, so only the field changes.
        if (boundAdapter != null) boundAdapter.notifyDataSetChanged();
    }

    @Override
    protected DeviceViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        TextView textView = new TextView(parent.getContext());
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new DeviceViewHolder(textView);
    }

    @Override
    protected void onBindViewHolder(@NonNull DeviceViewHolder holder, @NonNull Device item) {
        boundAdapter = holder.getBindingAdapter();
        // A null selection or a null selected UDN marks no row.
        boolean selected = selectedDevice != null && selectedDevice.getUdn() != null
                && selectedDevice.getUdn().equals(item.getUdn());
        holder.nameView.setText(selected ? item.getFriendlyName() + " ✓" : item.getFriendlyName());
        holder.nameView.setSelected(selected);
        holder.itemView.setOnClickListener((View v) -> {
            // The position is read at click time, so it reflects moves made since binding.
            if (listener != null) listener.onBaseItemMultiClick(0, holder.getAdapterPosition(), item);
        });
    }
}
