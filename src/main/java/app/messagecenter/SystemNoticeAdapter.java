/*
 * Binds system notice rows. Each row shows content text, an optional remote icon, a jump area, an
 * unread dot and a formatted time. The jump area appears when the notice has a jump protocol or an
 * image. A row tap must pass the position check and an 800 ms debounce, then sends a notice-click
 * action with the adapter position and message id to the listener. This binder holds no Context
 * and loads the icon with the icon view's own context.
 */
package app.messagecenter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.branenex.client.R;
import com.branenex.client.constans.MultiTypeClickAction;
import com.branenex.client.views.messagecenter.bean.MessageCenterListBean;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.DateUtils;
import app.imageloader.ImageLoader2;

public class SystemNoticeAdapter extends ItemViewBinder<MessageCenterListBean.SystemNoticeBean, SystemNoticeAdapter.SystemViewHolder> {

    /**
     * Receives the notice-click action. When it is null, taps are only tracked.
     */
    private OnItemMultiClickListener listener;
    /**
     * Time of the last accepted tap across all rows of this binder.
     */
    private long lastClickTime = 0;

    public SystemNoticeAdapter(OnItemMultiClickListener listener) {
        this.listener = listener;
    }


    /**
     * A tap passes only when 800 ms or more have elapsed since the last accepted one. Example:
     * accepted at 500; 1299 is rejected (799); 1300 is accepted and stored.
     */
    private boolean canClick() {
        if ((System.currentTimeMillis() - lastClickTime) < 800L) {
            return false;
        }
        lastClickTime = System.currentTimeMillis();
        return true;
    }

    @NonNull
    @Override
    protected SystemViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                           @NonNull ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.item_system_notice, viewGroup, false);
        return new SystemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final SystemViewHolder holder, @NonNull final MessageCenterListBean.SystemNoticeBean systemNoticeBean) {

        // Content is hidden when null or empty. Concatenating with "" turns a null into the text
        // "null", but only while the view is already hidden.
        holder.content.setVisibility(TextUtils.isEmpty(systemNoticeBean.getContent()) ? View.GONE : View.VISIBLE);
        holder.content.setText("" + systemNoticeBean.getContent());
        // The icon is hidden and no load starts when the URL is null or empty.
        holder.icon.setVisibility(TextUtils.isEmpty(systemNoticeBean.getIconImage()) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(systemNoticeBean.getIconImage()))
            ImageLoader2.with(holder.icon.getContext()).loadUrl(systemNoticeBean.getIconImage()).priority(Priority.NORMAL).into(holder.icon);

        // The jump area is hidden only when both the jump protocol and the image are empty; either
        // one alone shows it.
        if (TextUtils.isEmpty(systemNoticeBean.getJumpProtocol()) && TextUtils.isEmpty(systemNoticeBean.getImage())) {
            holder.jumpContainer.setVisibility(View.GONE);
        } else {
            holder.jumpContainer.setVisibility(View.VISIBLE);
        }

        // Only an isRead value of 1 hides the dot.
        if (systemNoticeBean.getIsRead() == 1) {
            holder.unreadDot.setVisibility(View.GONE);
        } else {
            holder.unreadDot.setVisibility(View.VISIBLE);
        }
        holder.time.setText(DateUtils.formatTime(systemNoticeBean.getTime()));
        // The listener is reassigned per bind to capture the current bean.
        holder.itemView.setOnClickListener(view -> onItemClick(holder, systemNoticeBean, view));
    }

    @SensorsDataInstrumented
    private void onItemClick(SystemViewHolder holder, MessageCenterListBean.SystemNoticeBean systemNoticeBean, View view) {
        // A negative adapter position means the row is leaving, so the tap is dropped.
        if (holder.getAdapterPosition() >= 0) {
            if (canClick() && listener != null) {
                // The unread dot is not touched here; it changes only on a later bind with an
                // updated read flag.
                listener.onBaseItemMultiClick(MultiTypeClickAction.NOTICE_CLICK, holder.getAdapterPosition(), systemNoticeBean.getMessageId());
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The icon view is the one with id dynamicLink.
     */
    class SystemViewHolder extends RecyclerView.ViewHolder {

        private TextView content;
        private TextView time;
        private ImageLoaderView icon;
        private ViewGroup jumpContainer;
        private View unreadDot;

        SystemViewHolder(View view) {
            super(view);
            content = view.findViewById(R.id.content);
            time = view.findViewById(R.id.time);
            icon = view.findViewById(R.id.dynamicLink);
            jumpContainer = view.findViewById(R.id.jumpContainer);
            unreadDot = view.findViewById(R.id.unread_dot);
        }
    }
}
