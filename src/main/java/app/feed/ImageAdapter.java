/*
 * Binds the thumbnails of one feed entry's image grid and reports taps on them to an external
 * listener. The total image count and a type code are fixed at construction and decide whether the
 * third cell carries a count overlay. Each tap must pass the holder-position check and an 800 ms
 * debounce shared by all cells before the image action is sent with the cell's position.
 */
package app.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.branenex.client.R;
import com.branenex.client.constans.MultiTypeClickAction;
import com.branenex.client.views.profile.bean.UserProfileListBean;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.imageloader.ImageLoader2;

public class ImageAdapter extends ItemViewBinder<UserProfileListBean.ImageBean, ImageAdapter.ImageViewHolder> {
    private Context context;
    private OnItemMultiClickListener clickListener;
    /**
     * Total image count from the constructor, shown as the overlay number.
     */
    private int count;
    /**
     * Only type 0 allows the overlay.
     */
    private int type;
    private long lastClickTime = 0;

    public ImageAdapter(Context mContext, int imageCount, int imageType, OnItemMultiClickListener listener) {
        context = mContext;
        count = imageCount;
        type = imageType;
        clickListener = listener;
    }

    /**
     * Accepts a tap only when 800 ms have passed since the last accepted tap in any cell; rejected
     * taps leave the mark unchanged.
     */
    private boolean checkClickInterval() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 800) return false;
        lastClickTime = System.currentTimeMillis();
        return true;
    }

    @SensorsDataInstrumented
    private void onImageClick(ImageViewHolder holder, View v) {
        if (holder.getAdapterPosition() >= 0 && checkClickInterval()) {
            if (clickListener != null) {
                clickListener.onBaseItemMultiClick(MultiTypeClickAction.FEED_LIST_IMAGE_CHILD_ITEM_SELECT,
                        holder.getAdapterPosition(), 0);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder,
                      @NonNull UserProfileListBean.ImageBean data) {
        // Example: count 7 and type 0 show 7张 on the cell at position 2; any other position, type
        // or a count of 3 or less hides the text, which also clears recycled cells.
        if (holder.getAdapterPosition() == 2 && type == 0 && count > 3) {
            //超过三张时在第三张上显示总张数
            holder.countText.setVisibility(View.VISIBLE);
            holder.countText.setText(this.count + "张");
        } else {
            holder.countText.setVisibility(View.GONE);
        }
        holder.cover.setRoundCornerRadius(4);
        ImageLoader2.with(context)
                .load(data.getThumbUrl())
                .priority(Priority.NORMAL)
                .into(holder.cover);
        // Set anew on each bind so the handler refers to this holder; the position is re-read at
        // tap time.
        holder.cover.setOnClickListener(v -> onImageClick(holder, v));
    }

    @NonNull
    @Override
    protected ImageAdapter.ImageViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View v = inflater.inflate(2131493503, parent, false);
        return new ImageAdapter.ImageViewHolder(v);
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        private ImageLoaderView cover;
        private TextView countText;
        ImageViewHolder(View itemView) {
            super(itemView);
            cover = (ImageLoaderView) itemView.findViewById(R.id.img_cover);
            countText = (TextView) itemView.findViewById(R.id.img_count);
        }
    }
}
