/*
 * Binds like and comment notice rows: avatar, nickname with a verification badge, title, optional
 * content text, optional thumbnail, formatted time, and an unread dot driven by the read flag. A
 * row tap, long press, avatar tap or nickname tap must pass the shared 800 ms debounce, then sends
 * an action code, the adapter position and the message id to the OnItemMultiClickListener. Each
 * accepted interaction hides the unread dot immediately, before the listener runs, so the row
 * looks read without waiting for a rebind.
 */
package app.messagecenter;

import app.api.ApiManager;

import android.content.Context;
import android.graphics.Color;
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
import app.util.FormatUtils;
import app.imageloader.ImageLoader2;

public class LikeCommentNoticeAdapter extends ItemViewBinder<MessageCenterListBean.LikeCommentNoticeBean, LikeCommentNoticeAdapter.LikeCommentViewHolder> {

    /**
     * Context handed to ImageLoader2 for every image in the row.
     */
    private Context context;
    private OnItemMultiClickListener listener;
    /**
     * One timestamp for all rows and all four handlers. An accepted avatar tap blocks a nickname
     * tap or a long press anywhere in the list for 800 ms.
     */
    private long lastClickTime = 0;

    public LikeCommentNoticeAdapter(Context mContext, OnItemMultiClickListener listener) {
        this.listener = listener;
        this.context = mContext;
    }

    /**
     * Accepts a click only when at least 800 ms have elapsed since the last accepted one. Example:
     * accepted at 2000; a click at 2799 differs by 799 and is rejected with the timestamp left at
     * 2000; a click at 2800 is accepted.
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
    protected LikeCommentViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                @NonNull ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.item_comment_like_notice, viewGroup, false);
        return new LikeCommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final LikeCommentViewHolder holder, @NonNull final MessageCenterListBean.LikeCommentNoticeBean likeCommentNoticeBean) {
        // A blank avatar URL starts no image load.
        if (!FormatUtils.isBlank(likeCommentNoticeBean.getAvatar())) {
            ImageLoader2.with(context).loadUrl(likeCommentNoticeBean.getAvatar()).priority(Priority.NORMAL).into(holder.avatar);
        }
        // Resets the nickname color first, so a recycled row from a verified user does not stay
        // red.
        holder.nickname.setTextColor(Color.parseColor("#333333"));
        //认证展示
        if (likeCommentNoticeBean.getAuthLevel() == 0) {
            holder.authIcon.setVisibility(View.GONE);
        } else if (likeCommentNoticeBean.getAuthLevel() == 1) {
            // Only auth level 1 shows the badge and the red nickname; 0 and all other values hide
            // the badge.
            holder.nickname.setTextColor(Color.parseColor("#FFFF6666"));
            holder.authIcon.setVisibility(View.VISIBLE);
            String authIcon = "";
            // Any exception while reading the configured badge URL is printed and leaves "", which
            // selects the bundled image.
            try {
                authIcon = ApiManager.getInstance().getConfig().getLive().getAuthIcon();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null or empty URL uses the packaged auth_icon; otherwise the remote badge loads.
            if (authIcon == null || authIcon.length() == 0) {
                ImageLoader2.with(context).loadResource(R.mipmap.auth_icon).priority(Priority.NORMAL).into(holder.authIcon);
            } else {
                ImageLoader2.with(context).loadUrl(authIcon).priority(Priority.NORMAL).into(holder.authIcon);
            }

        } else {
            holder.authIcon.setVisibility(View.GONE);
        }
        // The thumbnail is shown and loaded only for a non-blank URL. Otherwise it is hidden, so a
        // recycled row never shows an earlier thumbnail.
        if (!FormatUtils.isBlank(likeCommentNoticeBean.getThumb())) {
            ImageLoader2.with(context).loadUrl(likeCommentNoticeBean.getThumb()).priority(Priority.NORMAL).into(holder.thumb);
            holder.thumb.setVisibility(View.VISIBLE);
        } else {
            holder.thumb.setVisibility(View.GONE);
        }
        // Only an isRead value of exactly 1 hides the dot; 0 or any other value shows it.
        holder.unreadDot.setVisibility(likeCommentNoticeBean.getIsRead() == 1 ? View.GONE : View.VISIBLE);
        holder.nickname.setText(likeCommentNoticeBean.getNickname());
        holder.title.setText(likeCommentNoticeBean.getTitle());
        // Blank content hides the view instead of showing an empty line.
        if (!FormatUtils.isBlank(likeCommentNoticeBean.getContent())) {
            holder.content.setText(likeCommentNoticeBean.getContent());
            holder.content.setVisibility(View.VISIBLE);
        } else {
            holder.content.setVisibility(View.GONE);
        }
        holder.time.setText(DateUtils.formatTime(likeCommentNoticeBean.getTime()));

        // All four listeners are reassigned on each bind, so their lambdas capture the current
        // bean.
        holder.itemView.setOnClickListener(view -> onItemClick(holder, likeCommentNoticeBean, view));
        holder.itemView.setOnLongClickListener(view -> onItemLongClick(holder, likeCommentNoticeBean, view));
        // Avatar and nickname have their own listeners, so a tap on them sends a profile action
        // instead of the row's notice action.
        holder.avatar.setOnClickListener(view -> onAvatarClick(holder, likeCommentNoticeBean, view));
        holder.nickname.setOnClickListener(view -> onNicknameClick(holder, likeCommentNoticeBean, view));
    }

    @SensorsDataInstrumented
    private void onItemClick(LikeCommentViewHolder holder, MessageCenterListBean.LikeCommentNoticeBean likeCommentNoticeBean, View view) {
        // A negative adapter position means the row is leaving or not laid out, so the tap is
        // dropped.
        if (holder.getAdapterPosition() >= 0) {
            if (canClick() && listener != null) {
                // The dot is hidden only for accepted taps and before the listener is called. A
                // debounced tap leaves it visible.
                holder.unreadDot.setVisibility(View.GONE);
                listener.onBaseItemMultiClick(MultiTypeClickAction.NOTICE_CLICK, holder.getAdapterPosition(), likeCommentNoticeBean.getMessageId());
            }
        }
        // Tracking runs whether or not the tap was accepted.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * A long press sends a remove action and also hides the dot. Returning true consumes the event
     * so no row tap follows, and this handler records no analytics.
     */
    private boolean onItemLongClick(LikeCommentViewHolder holder, MessageCenterListBean.LikeCommentNoticeBean likeCommentNoticeBean, View view) {
        if (holder.getAdapterPosition() >= 0) {
            if (canClick() && listener != null) {
                holder.unreadDot.setVisibility(View.GONE);
                listener.onBaseItemMultiClick(MultiTypeClickAction.NOTICE_REMOVE_CLICK, holder.getAdapterPosition(), likeCommentNoticeBean.getMessageId());
            }
        }
        return true;
    }

    /**
     * Sends the same profile action as a nickname tap.
     */
    @SensorsDataInstrumented
    private void onAvatarClick(LikeCommentViewHolder holder, MessageCenterListBean.LikeCommentNoticeBean likeCommentNoticeBean, View view) {
        if (holder.getAdapterPosition() >= 0) {
            if (canClick() && listener != null) {
                holder.unreadDot.setVisibility(View.GONE);
                listener.onBaseItemMultiClick(MultiTypeClickAction.NOTICE_PROFILE_CLICK, holder.getAdapterPosition(), likeCommentNoticeBean.getMessageId());
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Sends the same profile action as an avatar tap.
     */
    @SensorsDataInstrumented
    private void onNicknameClick(LikeCommentViewHolder holder, MessageCenterListBean.LikeCommentNoticeBean likeCommentNoticeBean, View view) {
        if (holder.getAdapterPosition() >= 0) {
            if (canClick() && listener != null) {
                holder.unreadDot.setVisibility(View.GONE);
                listener.onBaseItemMultiClick(MultiTypeClickAction.NOTICE_PROFILE_CLICK, holder.getAdapterPosition(), likeCommentNoticeBean.getMessageId());
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Holds the row's child views, looked up once when the holder is created.
     */
    class LikeCommentViewHolder extends RecyclerView.ViewHolder {
        private ImageLoaderView avatar;
        private TextView content;
        private TextView nickname;
        private TextView time;
        private TextView title;
        private ImageLoaderView thumb;
        private View unreadDot;
        private ImageLoaderView authIcon;

        LikeCommentViewHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.avatar);
            nickname = view.findViewById(R.id.nickname);
            title = view.findViewById(R.id.title);
            content = view.findViewById(R.id.content);
            time = view.findViewById(R.id.time);
            thumb = view.findViewById(R.id.thumb);
            unreadDot = view.findViewById(R.id.unread_dot);
            this.authIcon = view.findViewById(R.id.authIcon);
        }
    }
}
