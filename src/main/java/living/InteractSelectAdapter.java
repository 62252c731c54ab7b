/*
 * Binds RTInteractSelected items into clickable rows that show each item's description. A click
 * passes through a throttle shared by every row of this binder. It then reaches the
 * OnItemMultiClickListener with the fixed code 1200, the row's current adapter position and the
 * bound item. Every click is also reported to SensorsDataAutoTrackHelper, whether or not the
 * listener was called.
 */
package living;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.views.living.bean.LivingRoomInterActionData;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class InteractSelectAdapter extends ItemViewBinder<LivingRoomInterActionData.RTInteractSelected, InteractSelectAdapter.InteractViewHolder> {

    private OnItemMultiClickListener listener;
    /**
     * Time of the last accepted click, shared by all rows, so a quick tap on a different row is
     * throttled too.
     */
    private long lastClickTime = 0;

    public InteractSelectAdapter(OnItemMultiClickListener listener) {
        this.listener = listener;
    }

    class InteractViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;

        InteractViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.live_interaction_select_title);
        }
    }

    @NonNull
    @Override
    protected InteractViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.recyclerview_item_living_room_interaction_select, parent, false);
        return new InteractViewHolder(itemView);
    }

    /**
     * Accepts a click only if at least 800 ms have passed since the last accepted one. For
     * example, with the last click at 1000, a click at 1500 is refused because 500 < 800. A click
     * at 1900 is accepted and moves the mark to 1900.
     */
    private boolean isClickAllowed() {
        if (System.currentTimeMillis() - lastClickTime < 800) {
            return false;
        } else {
            lastClickTime = System.currentTimeMillis();
        }
        return true;
    }

    @SensorsDataInstrumented
    private void onItemClick(InteractViewHolder holder, LivingRoomInterActionData.RTInteractSelected oldItem, View view) {
        // getAdapterPosition returns -1 when the holder is no longer bound to a position, so such
        // clicks are dropped.
        if (holder.getAdapterPosition() >= 0) {
            if (isClickAllowed()) { // 防止过度点击
                if (listener != null) {
                    listener.onBaseItemMultiClick(1200, holder.getAdapterPosition(), oldItem);
                }
            }
        }
        // Tracking sits outside the checks, so throttled and unpositioned clicks are still
        // reported.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onBindViewHolder(@NonNull InteractViewHolder holder, @NonNull final LivingRoomInterActionData.RTInteractSelected item) {
        holder.titleView.setText(item.getDescription());
        // The listener is replaced on every bind, so a recycled view reports the item it currently
        // shows, and the position is read at click time.
        holder.itemView.setOnClickListener(v -> onItemClick(holder, item, v));
    }
}
