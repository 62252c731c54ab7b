/*
 * Shows one entry of a playground simple-rank list as an avatar image that can be tapped. Binding
 * loads the entry's avatar through ImageLoader2 and sets the tap handler. A tap is debounced by
 * allowClick and then reported to the listener with the row position and the entry's user id.
 */
package playground.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.branenex.client.R;
import com.branenex.client.views.playground.bean.PlayGroundSimpleRankBean;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.imageloader.ImageLoader2;

/**
 * 简易排行榜元素 Binder
 */
public class SimpleRankBinder extends ItemViewBinder<PlayGroundSimpleRankBean.SimpleRank, SimpleRankBinder.SimpleRankHolder> {

    private Context context;
    private OnItemMultiClickListener listener;
    /**
     * Shared by every avatar this binder binds, so the debounce applies across the whole list.
     */
    private long lastClickTime = 0;

    public SimpleRankBinder(Context context, OnItemMultiClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    // Ignores clicks that come within 800 ms of the last accepted one.
    private boolean allowClick() {
        // For example, a tap at t=1000 passes, one at t=1600 fails (600 ms), and one at t=1900
        // passes because failed taps leave the timestamp alone.
        if (System.currentTimeMillis() - lastClickTime < 800) {
            return false;
        }
        lastClickTime = System.currentTimeMillis();
        return true;
    }

    @Override
    @NonNull
    protected SimpleRankHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_pg_simple_rank, parent, false);
        return new SimpleRankHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull SimpleRankHolder holder, @NonNull PlayGroundSimpleRankBean.SimpleRank item) {

        // The image is requested at normal priority into the holder's view each bind, so a
        // recycled holder gets the new entry's avatar.
        ImageLoader2.with(context)
                .load(item.getAvatar())
                .priority(Priority.NORMAL)
                .into(holder.avatarView);

        // Only the avatar responds to taps, and the listener is replaced on each bind to capture
        // the current entry.
        holder.avatarView.setOnClickListener(v -> onItemClick(holder, item, v));
    }

    @SensorsDataInstrumented
    private void onItemClick(SimpleRankHolder holder, PlayGroundSimpleRankBean.SimpleRank item, View v) {
        // A negative adapter position means the holder has left the adapter, so the tap is ignored
        // before the debounce runs; otherwise the listener gets code 1170, the position and the
        // user id.
        if (holder.getAdapterPosition() >= 0 && allowClick()) {
            if (listener != null) {
                listener.onBaseItemMultiClick(1170,
                        holder.getAdapterPosition(), item.getUserId());
            }
        }
        // Runs for every avatar tap, including those not passed to the listener.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    class SimpleRankHolder extends RecyclerView.ViewHolder {

        private ImageLoaderView avatarView;

        SimpleRankHolder(View view) {
            super(view);
            avatarView = view.findViewById(R.id.item_pg_simple_rank_avatar_image);
        }

    }

}
