/*
 * Inflates a text row for each String item and forwards taps on the row to a multi-click listener
 * as action 1101 with the row's position at tap time. Taps pass a 100 ms throttle held once for
 * the whole adapter, and every tap is tracked for analytics.
 */
package app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TextAdapter extends ItemViewBinder<String, TextAdapter.TextViewHolder> {

    private OnItemMultiClickListener listener;
    /**
     * Shared by all rows, so taps on different rows within 100 ms of a forwarded tap are ignored.
     */
    private long lastClickTime = 0;

    public TextAdapter(OnItemMultiClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected TextViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_text, parent, false);
        return new TextViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TextViewHolder holder, @NonNull String item) {
        // Binding only sets the click listener. Capturing the holder lets the tap report the
        // current position.
        holder.itemView.setOnClickListener(view -> onItemClick(holder, view));
    }

    @SensorsDataInstrumented
    private void onItemClick(TextViewHolder holder, View view) {
        // A position of -1, for a removed or not yet laid-out row, stops the tap from being
        // forwarded.
        if (holder.getAdapterPosition() >= 0) {
            if (isClickAllowed()) {
                if (listener != null)
                    listener.onBaseItemMultiClick(1101, holder.getAdapterPosition(), 0);
            }
        }
        // Tracking runs even for taps that were dropped or throttled.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private boolean isClickAllowed() {
        long now = System.currentTimeMillis();
        // With the last forwarded tap at 1000 ms, a tap at 1099 fails and one at 1100 passes.
        if (now - lastClickTime < 100) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    class TextViewHolder extends RecyclerView.ViewHolder {

        TextViewHolder(View itemView) {
            super(itemView);
        }
    }

}
