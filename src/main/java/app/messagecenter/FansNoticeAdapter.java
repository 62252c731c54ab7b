/*
 * Binds follower-notice rows in a multi-type list. Each row shows the sender's avatar, nickname,
 * title and formatted time, plus a verification badge and a follow button whose label and style
 * come from the notice's followed and fan flags. A row tap, a follow-button tap or a long press
 * becomes an action code, which is sent with the adapter position and message id to the
 * OnItemMultiClickListener given at construction; that listener does the real work. All three
 * handlers share one 800 ms debounce timestamp. The current user's profile is read once, when the
 * binder is built.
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
import com.branenex.client.models.pojo.UserProfile;
import com.branenex.client.views.messagecenter.bean.MessageCenterListBean;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.DateUtils;
import app.util.FormatUtils;
import app.imageloader.ImageLoader2;

public class FansNoticeAdapter extends ItemViewBinder<MessageCenterListBean.FansNoticeBean, FansNoticeAdapter.FansViewHolder> {

    /**
     * Context handed to ImageLoader2 for avatar and badge loads.
     */
    private Context context;
    /**
     * Receives every accepted click action. If it is null, taps still pass the position check and
     * are tracked, but nothing is forwarded.
     */
    private OnItemMultiClickListener listener;
    /**
     * Time in ms of the last accepted click. It is shared by all rows and all click kinds of this
     * binder, so a tap on one row blocks a tap on any other row for 800 ms.
     */
    private long lastClickTime = 0;
    /**
     * Captured only in the constructor. It stays null when no profile exists at that moment, and
     * then every follow button is hidden.
     */
    private UserProfile currentUser;

    public FansNoticeAdapter(Context context, OnItemMultiClickListener listener) {
        this.listener = listener;
        this.context = context;
        if (ApiManager.getInstance().getUserProfile() != null) {
            currentUser = ApiManager.getInstance().getUserProfile();
        }
    }

    /**
     * Debounce gate: a click passes only if at least 800 ms have elapsed since the last accepted
     * one, and only accepted clicks move the timestamp. Example: a click accepted at 1000 stores
     * 1000; a click at 1500 gives 500 < 800 and is rejected without updating; a click at 1800
     * gives 800, is accepted and stores 1800.
     */
    private boolean canClick() {
        if ((System.currentTimeMillis() - lastClickTime) < 800L) {
            return false;
        }
        lastClickTime = System.currentTimeMillis();
        return true;
    }

    @Override
    @NonNull
    protected FansViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.item_fans_notice, parent, false);
        return new FansViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final FansViewHolder holder, @NonNull final MessageCenterListBean.FansNoticeBean fansNoticeBean) {
        // A blank avatar URL starts no image load.
        if (!FormatUtils.isBlank(fansNoticeBean.getAvatar())) {
            ImageLoader2.with(context).loadUrl(fansNoticeBean.getAvatar()).priority(Priority.NORMAL).into(holder.avatar);
        }
        // The follow button is hidden when there is no profile and on the user's own notice. The
        // notice's string user id is compared with the numeric profile id after String.valueOf, so
        // the id 42 matches only the exact text "42".
        if (currentUser == null) {
            holder.followButton.setVisibility(View.GONE);
        } else if (fansNoticeBean.getUserId().equals(String.valueOf(currentUser.getId()))) {
            holder.followButton.setVisibility(View.GONE);
        } else {
            holder.followButton.setVisibility(View.VISIBLE);
        }
        holder.nickname.setText(fansNoticeBean.getNickname());
        holder.title.setText(fansNoticeBean.getTitle());
        holder.time.setText(DateUtils.formatTime(fansNoticeBean.getTime()));
        // Label and colors are set whatever visibility was chosen above.
        updateFollowButton(holder, fansNoticeBean.isFollowed(), fansNoticeBean.isFans());

        // Resets the nickname color before the badge branch, because a recycled row last bound to
        // a verified user would otherwise stay red.
        holder.nickname.setTextColor(Color.parseColor("#333333"));
        //认证展示
        if (fansNoticeBean.getAuthLevel() == 0) {
            holder.authIcon.setVisibility(View.GONE);
        } else if (fansNoticeBean.getAuthLevel() == 1) {
            // Only auth level 1 gets the red nickname and a visible badge. Level 0 and every other
            // value hide the badge and keep the default color.
            holder.nickname.setTextColor(Color.parseColor("#FFFF6666"));
            holder.authIcon.setVisibility(View.VISIBLE);
            String authIcon = "";
            // Any exception from the config chain is printed and leaves authIcon as "", which
            // selects the bundled badge below.
            try {
                authIcon = ApiManager.getInstance().getConfig().getLive().getAuthIcon();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null or empty configured URL falls back to the packaged auth_icon image; otherwise
            // the remote badge is loaded.
            if (authIcon == null || authIcon.length() == 0) {
                ImageLoader2.with(context).loadResource(R.mipmap.auth_icon).priority(Priority.NORMAL).into(holder.authIcon);
            } else {
                ImageLoader2.with(context).loadUrl(authIcon).priority(Priority.NORMAL).into(holder.authIcon);
            }

        } else {
            holder.authIcon.setVisibility(View.GONE);
        }
        // Listeners are reassigned on every bind so the lambdas capture the current bean. The
        // position is read from the holder at tap time.
        holder.itemView.setOnClickListener(view -> onItemClick(holder, fansNoticeBean, view));
        holder.followButton.setOnClickListener(view -> onFollowClick(holder, fansNoticeBean, view));
        holder.itemView.setOnLongClickListener(view -> onItemLongClick(holder, fansNoticeBean, view));
    }

    @SensorsDataInstrumented
    private void onItemClick(FansViewHolder holder, MessageCenterListBean.FansNoticeBean fansNoticeBean, View view) {
        // A negative position (RecyclerView.NO_POSITION) means the row is being removed or is not
        // yet laid out for the current data, so such taps are dropped.
        if (holder.getAdapterPosition() >= 0) {
            if (canClick() && listener != null) {
                listener.onBaseItemMultiClick(MultiTypeClickAction.NOTICE_PROFILE_CLICK, holder.getAdapterPosition(), fansNoticeBean.getMessageId());
            }
        }
        // Analytics records every tap, including taps dropped by the position check or the
        // debounce.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onFollowClick(FansViewHolder holder, MessageCenterListBean.FansNoticeBean fansNoticeBean, View view) {
        if (holder.getAdapterPosition() >= 0) {
            if (canClick() && listener != null) {
                // The action is picked from the bean's followed flag at tap time. Not followed
                // sends a follow action; followed, mutual included, sends an unfollow action.
                // Nothing here changes the button text.
                if (!fansNoticeBean.isFollowed()) {
                    listener.onBaseItemMultiClick(MultiTypeClickAction.FOLLOW_USER_FOLLOW_CLICK, holder.getAdapterPosition(), fansNoticeBean.getMessageId());
                } else {
                    listener.onBaseItemMultiClick(MultiTypeClickAction.FOLLOW_USER_UN_FOLLOW_CLICK, holder.getAdapterPosition(), fansNoticeBean.getMessageId());
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * A long press sends a remove action through the same debounce. Returning true consumes the
     * event so the normal click does not also fire. Unlike the tap handlers, it records no
     * analytics view click.
     */
    private boolean onItemLongClick(FansViewHolder holder, MessageCenterListBean.FansNoticeBean fansNoticeBean, View view) {
        if (holder.getAdapterPosition() >= 0) {
            if (canClick() && listener != null) {
                listener.onBaseItemMultiClick(MultiTypeClickAction.NOTICE_REMOVE_CLICK, holder.getAdapterPosition(), fansNoticeBean.getMessageId());
            }
        }
        return true;
    }

    // 按关注状态设置关注按钮的文字和样式
    private void updateFollowButton(FansViewHolder holder, boolean isFollowed, boolean isFan) {
        // There are three styles. Followed and fan: the mutual label in grey on a plain outline.
        // Followed only: the followed label in red on a red outline. Not followed: the follow
        // label in white on the red selector; the fan flag is ignored in this case.
        if (isFollowed) {
            if (isFan) {
                holder.followButton.setText("互相关注");
                holder.followButton.setBackgroundResource(R.drawable.shape_rect_setting_normal_bg_line);
                holder.followButton.setTextColor(Color.parseColor("#FF999999"));
            } else {
                holder.followButton.setText("已关注");
                holder.followButton.setBackgroundResource(R.drawable.shape_rect_setting_normal_bg_red_line);
                holder.followButton.setTextColor(Color.parseColor("#FFFF3F5C"));
            }
        } else {
            holder.followButton.setText("关注");
            holder.followButton.setBackgroundResource(R.drawable.btn_red_selector);
            holder.followButton.setTextColor(Color.WHITE);
        }
    }

    /**
     * Looks up each child view once per holder, so binding never searches the layout again.
     */
    class FansViewHolder extends RecyclerView.ViewHolder {
        private ImageLoaderView avatar;
        private TextView nickname;
        private TextView time;
        private TextView title;
        private ImageLoaderView authIcon;
        private TextView followButton;

        FansViewHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.avatar);
            nickname = view.findViewById(R.id.nickname);
            time = view.findViewById(R.id.time);
            title = view.findViewById(R.id.title);
            followButton = view.findViewById(R.id.follow_button);
            this.authIcon = view.findViewById(R.id.authIcon);
        }
    }
}
