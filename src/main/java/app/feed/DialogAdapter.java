/*
 * Binds the rows of a dialog option list. Each row's top and bottom divider, label, text colour
 * and text size come from a DialogBean, with a default colour and size when these are unset. A tap
 * reports the row position to the listener with action 0. All rows share one 800 ms tap throttle.
 */
package app.feed;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branenex.client.R;
import com.branenex.client.item.bean.DialogBean;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.FormatUtils;

public class DialogAdapter extends ItemViewBinder<DialogBean, DialogAdapter.DialogHolder> {
    private OnItemMultiClickListener listener;
    /**
     * Epoch milliseconds of the last accepted tap; a single value for the whole list.
     */
    private long lastClickTime = 0;

    class DialogHolder extends RecyclerView.ViewHolder {
        private View topLine;
        private View bottomLine;
        private TextView nameText;

        DialogHolder(View view) {
            super(view);
            this.topLine = view.findViewById(R.id.dialogs_top_line);
            this.bottomLine = view.findViewById(R.id.dialogs_bottom_line);
            this.nameText = view.findViewById(R.id.dialogs_name);
        }
    }

    public DialogAdapter(OnItemMultiClickListener listener) {
        this.listener = listener;
    }

    /**
     * For example, if a tap is accepted at 2000, taps up to 2799 are dropped without moving the
     * timestamp, and a tap at 2800 is accepted.
     */
    private boolean allowClick() {
        if (System.currentTimeMillis() - this.lastClickTime < 800) {
            return false;
        }
        lastClickTime = System.currentTimeMillis();
        return true;
    }

    @Override
    @NonNull
    protected DialogHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_dialog_list, parent, false);
        return new DialogHolder(root);
    }

    @Override
    public void bindViewHolder(@NonNull DialogHolder holder, @NonNull DialogBean item) {
        // GONE rather than INVISIBLE, so a hidden divider takes no space in the row.
        holder.topLine.setVisibility(item.isHasTopLine() ? View.VISIBLE : View.GONE);
        holder.bottomLine.setVisibility(item.isHasBottomLine() ? View.VISIBLE : View.GONE);
        holder.nameText.setText(item.getName());
        // A blank colour falls back to opaque #FF333333. Any other string goes to
        // Color.parseColor, which throws IllegalArgumentException for text it cannot parse.
        if (FormatUtils.isBlank(item.getColor())) {
            holder.nameText.setTextColor(Color.parseColor("#FF333333"));
        } else {
            holder.nameText.setTextColor(Color.parseColor(item.getColor()));
        }
        // 0 is treated as unset and gives 17dp; any other value is used directly as a dp size.
        if (item.getTextSize() == 0) {
            holder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        } else {
            holder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, item.getTextSize());
        }
        holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
    }

    @SensorsDataInstrumented
    private void onItemClick(DialogHolder holder, View view) {
        if (holder.getAdapterPosition() >= 0 && allowClick() && this.listener != null) {
            // The action is always 0, so the listener tells rows apart only by their position.
            this.listener.onBaseItemMultiClick(0, holder.getAdapterPosition(), 0);
        }
        // Tracking is recorded even when the tap is dropped.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
