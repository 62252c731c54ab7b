/*
 * Shows each picked ImageItem as a square thumbnail, sized so four fit across the screen and
 * loaded from the item's path. Each tap on an image is forwarded to a multi-click listener as
 * action 1091 with the row's position at tap time. The size is computed once in the constructor
 * and reapplied on every bind. The context is kept for the image loader. One 800 ms throttle
 * covers all rows, and analytics tracking runs for every tap.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ImageUtils;

import com.bumptech.glide.Priority;
import com.branenex.client.R;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.client.widget.imagepicker.bean.ImageItem;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import imageloader.ImageLoader;

public class ImagePickerAdapter extends ItemViewBinder<ImageItem, ImagePickerAdapter.ImagePickerViewHolder> {

    private OnItemMultiClickListener listener;
    /**
     * Shared across rows, so two quick taps on different thumbnails count as one.
     */
    private long lastClickTime = 0;
    /**
     * Kept because every bind needs it to start an image load.
     */
    private Context context;
    private int itemSize;

    public ImagePickerAdapter(Context context, OnItemMultiClickListener listener) {
        this.context = context;
        this.listener = listener;
        // Screen width less 28 dp, divided by four and truncated. For example, 720 px at 2x
        // density gives (720 - 56) / 4 = 166 px.
        itemSize = (int) ((ImageUtils.getScreenWidthWithContext(context) - ImageUtils.dpToPxWithContext(context, 28.0F)) / 4.0);
    }

    @NonNull
    @Override
    protected ImagePickerViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_image_picker, parent, false);
        return new ImagePickerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImagePickerViewHolder holder, @NonNull ImageItem item) {
        ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
        // Equal width and height make every thumbnail square before the image is loaded into it.
        params.width = params.height = itemSize;
        holder.imageView.setLayoutParams(params);
        // The load targets the view after it has been resized, at normal priority, using the
        // item's path field.
        ImageLoader.with(context)
                .load(item.path)
                .priority(Priority.NORMAL)
                .into(holder.imageView);
        // Only the image view is clickable, not the whole row.
        holder.imageView.setOnClickListener(v -> onItemClick(holder, v));
    }

    @SensorsDataInstrumented
    private void onItemClick(ImagePickerViewHolder holder, View view) {
        // Rows without a position (-1), such as rows being removed, do not reach the listener.
        if (holder.getAdapterPosition() >= 0) {
            if (isClickAllowed()) {
                if (listener != null)
                    listener.onBaseItemMultiClick(1091, holder.getAdapterPosition(), 0);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private boolean isClickAllowed() {
        long now = System.currentTimeMillis();
        // The stamp changes only on allowed taps. With a tap at 1000 ms passing, taps at 1200 and
        // 1790 fail and one at 1800 passes.
        if (now - lastClickTime < 800) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    class ImagePickerViewHolder extends RecyclerView.ViewHolder {

        private ImageLoaderView imageView;

        ImagePickerViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.picker_image_view);
        }
    }

}
