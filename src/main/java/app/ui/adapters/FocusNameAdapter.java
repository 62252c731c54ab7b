/*
 * Shows each FocusBean as its name prefixed with "@" and forwards taps on the whole row to a
 * multi-click listener as action 1093 with the row's current position. Taps go through an 800 ms
 * throttle whose timestamp is shared by every row of the adapter, and each tap is tracked for
 * analytics whether it was forwarded or not.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.views.publisher.bean.FocusBean;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class FocusNameAdapter extends ItemViewBinder<FocusBean, FocusNameAdapter.FocusNameViewHolder> {

    private OnItemMultiClickListener listener;
    /**
     * One timestamp for all rows, so a tap on any name blocks taps on every name until 800 ms have
     * passed.
     */
    private long lastClickTime = 0;

    public FocusNameAdapter(Context context, OnItemMultiClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected FocusNameViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_focus_name, parent, false);
        return new FocusNameViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FocusNameViewHolder holder, @NonNull FocusBean item) {
        // String concatenation turns a name "sam" into "@sam", and a null name into "@null".
        holder.nameView.setText("@" + item.getName());
        holder.itemView.setOnClickListener(view -> onItemClick(holder, view));
    }

    @SensorsDataInstrumented
    private void onItemClick(FocusNameViewHolder holder, View view) {
        // A position of -1 means the row is no longer in the adapter or its position is pending,
        // so the tap is skipped.
        if (holder.getAdapterPosition() >= 0) {
            if (isClickAllowed()) {
                if (listener != null)
                    listener.onBaseItemMultiClick(1093, holder.getAdapterPosition(), 0);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private boolean isClickAllowed() {
        long now = System.currentTimeMillis();
        // If the previous forwarded tap was 600 ms ago, this returns false and leaves the stamp
        // unchanged.
        if (now - lastClickTime < 800) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    class FocusNameViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;

        FocusNameViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name_view);
        }
    }

}
