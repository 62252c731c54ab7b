/*
 * Shows a FocusBean row as an avatar image loaded from getAvatar() with the name beneath it, and
 * forwards taps on the whole row to a multi-click listener as action 1094 with the row's current
 * position. The constructor's context is kept for the image loader on each bind. Every row shares
 * one 800 ms tap throttle, and analytics tracking runs for each tap whether or not it is
 * forwarded.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.branenex.client.R;
import com.branenex.client.views.publisher.bean.FocusBean;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import imageloader.ImageLoader;

public class FocusAvatarAdapter extends ItemViewBinder<FocusBean, FocusAvatarAdapter.FocusAvatarViewHolder> {

    private OnItemMultiClickListener listener;
    /**
     * Time of the last forwarded tap, shared by all rows, so tapping one avatar suppresses taps on
     * any other avatar for 800 ms.
     */
    private long lastClickTime = 0;
    /**
     * Held for the adapter's lifetime and handed to the image loader on every bind.
     */
    private Context context;

    public FocusAvatarAdapter(Context context, OnItemMultiClickListener listener) {
        this.listener = listener;
        this.context = context;
    }

    @NonNull
    @Override
    protected FocusAvatarViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_focus_avatar, parent, false);
        return new FocusAvatarViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FocusAvatarViewHolder holder, @NonNull FocusBean item) {
        // The image is requested at normal priority straight into the holder's avatar view each
        // time a row is bound.
        ImageLoader.with(context)
                .load(item.getAvatar())
                .priority(Priority.NORMAL)
                .into(holder.avatarView);
        holder.nameView.setText(item.getName());
        // Capturing the holder means the position reported is the one at tap time, not at bind
        // time.
        holder.itemView.setOnClickListener(view -> onItemClick(holder, view));
    }

    @SensorsDataInstrumented
    private void onItemClick(FocusAvatarViewHolder holder, View view) {
        // Taps on a row with no position (-1), such as one being removed, are ignored.
        if (holder.getAdapterPosition() >= 0) {
            if (isClickAllowed()) {
                if (listener != null)
                    listener.onBaseItemMultiClick(1094, holder.getAdapterPosition(), 0);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private boolean isClickAllowed() {
        long now = System.currentTimeMillis();
        // The stamp moves only when a tap is allowed. For example, with taps at 0, 500 and 900 ms
        // after the last forwarded one, only 0 and 900 get through.
        if (now - lastClickTime < 800) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    class FocusAvatarViewHolder extends RecyclerView.ViewHolder {

        private ImageLoaderView avatarView;
        private TextView nameView;

        FocusAvatarViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatar_view);
            nameView = itemView.findViewById(R.id.avatar_name_view);
        }
    }

}
