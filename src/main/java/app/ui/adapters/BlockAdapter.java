/*
 * Shows each BlockBean row as a square image cell sized so that four cells fit across the screen,
 * and sends taps to a shared multi-click listener. The cell size is computed once in the
 * constructor and applied on every bind. Taps pass through an 800 ms throttle held by the adapter
 * and are reported with the PUBLISHER_ADD_IMAGE_ITEM_SELECT action and the row's position at tap
 * time.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ImageUtils;

import com.branenex.client.R;
import com.branenex.client.constans.MultiTypeClickAction;
import com.branenex.client.views.publisher.bean.BlockBean;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BlockAdapter extends ItemViewBinder<BlockBean, BlockAdapter.BlockViewHolder> {

    private OnItemMultiClickListener listener;
    /**
     * Time of the last forwarded tap. There is one value for the whole adapter, so a tap on any
     * row blocks taps on every row for the throttle window.
     */
    private long lastClickTime = 0;
    private int itemSize;

    public BlockAdapter(Context context, OnItemMultiClickListener listener) {
        this.listener = listener;
        // Screen width minus 28 dp, split four ways and truncated to an int. For example, 1080 px
        // at 3x density gives (1080 - 84) / 4 = 249 px.
        itemSize = (int) ((ImageUtils.getScreenWidthWithContext(context) - ImageUtils.dpToPxWithContext(context, 28.0F)) / 4.0);
    }

    @NonNull
    @Override
    protected BlockViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_image, parent, false);
        return new BlockViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BlockViewHolder holder, @NonNull BlockBean item) {
        ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
        // Giving width and height the same value keeps the cell square, whatever the inflated
        // layout declared.
        params.width = params.height = itemSize;
        holder.imageView.setLayoutParams(params);
        // The lambda captures the holder rather than a bound position, so the position is read
        // when the tap happens.
        holder.imageView.setOnClickListener(v -> onItemClick(holder, v));
    }

    @SensorsDataInstrumented
    private void onItemClick(BlockViewHolder holder, View view) {
        // A value of -1 (NO_POSITION) means the row is being removed or its layout is pending, and
        // such taps are dropped.
        if (holder.getAdapterPosition() >= 0) {
            if (isClickAllowed()) {
                if (listener != null)
                    listener.onBaseItemMultiClick(MultiTypeClickAction.PUBLISHER_ADD_IMAGE_ITEM_SELECT, holder.getAdapterPosition(), 0);
            }
        }
        // The tap is tracked for analytics even when it was dropped or throttled.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private boolean isClickAllowed() {
        long now = System.currentTimeMillis();
        // If the last forwarded tap was at 1000 ms, a tap at 1500 is rejected (500 < 800) and
        // leaves the stamp unchanged, so a tap at 1800 passes.
        if (now - lastClickTime < 800) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    class BlockViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;

        BlockViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view);
        }
    }

}
