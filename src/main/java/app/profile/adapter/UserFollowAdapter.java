/*
 * Binds the rows of a follow list: an avatar, a nickname, badges, and a follow button whose text
 * and style depend on the follow and fan flags. The current user's id is read once, in the
 * constructor, and used to hide the follow button on that user's own row. Taps on the button,
 * avatar or nickname share one 800 ms debounce and are reported to the OnItemMultiClickListener as
 * action codes with the row's adapter position. The follow tap sends either the follow or the
 * unfollow action, depending on the item's current follow flag.
 */
package app.profile.adapter;

import app.api.ApiManager;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.branenex.client.R;
import com.branenex.client.constans.MultiTypeClickAction;
import com.branenex.client.models.pojo.UserProfile;
import com.branenex.client.views.profile.bean.UserFollowListBean;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.FormatUtils;
import imageloader.ImageLoader;

public class UserFollowAdapter extends ItemViewBinder<UserFollowListBean.FollowUserItem, UserFollowAdapter.UserFollowHolder> {

    private Context context;
    private OnItemMultiClickListener listener;
    /**
     * Shared by all three tap targets across every row, so any accepted tap blocks the others for
     * 800 ms.
     */
    private long lastClickTime = 0; //上次点击的时间
    /**
     * Captured once at construction; if no profile existed then, it stays null even after a later
     * login, and the own-row check compares against "-1".
     */
    private UserProfile userProfile;

    public UserFollowAdapter(Context context, OnItemMultiClickListener listener) {
        this.context = context;
        this.listener = listener;
        if (ApiManager.getInstance().getUserProfile() != null) {
            // Read a second time instead of being kept from the null check above.
            this.userProfile = ApiManager.getInstance().getUserProfile();
        }
    }

    // Ignores clicks that come within 800 ms of the previous one
    private boolean isClickAllowed() {
        if (System.currentTimeMillis() - lastClickTime < 800) {
            return false;
        }
        lastClickTime = System.currentTimeMillis();
        return true;
    }

    class UserFollowHolder extends RecyclerView.ViewHolder {
        private ImageLoaderView avatar;
        private TextView nickname;
        private ImageView talentBadge;
        private ImageView vipBadge;
        private ImageLoaderView authBadge;
        private TextView followButton;

        UserFollowHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            nickname = itemView.findViewById(R.id.nickname);
            talentBadge = itemView.findViewById(R.id.talent_badge);
            vipBadge = itemView.findViewById(R.id.vip_badge);
            followButton = itemView.findViewById(R.id.follow_btn);
            authBadge = itemView.findViewById(R.id.auth_badge);
        }

    }

    @Override
    protected @NonNull UserFollowHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_member_following, parent, false);
        return new UserFollowHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull UserFollowHolder holder, @NonNull UserFollowListBean.FollowUserItem item) {
        // A blank icon starts no load, so a recycled holder keeps the avatar of the row it showed
        // before.
        if (!FormatUtils.isBlank(item.getIcon())) {
            ImageLoader.with(context).loadUrl(item.getIcon())
                    .priority(Priority.NORMAL).into(holder.avatar);
        }

        // No follow button on the current user's own entry
        if (item.getUserId().equals(String.valueOf(userProfile == null ? -1L : userProfile.getId()))) {
            holder.followButton.setVisibility(View.GONE);
        } else {
            holder.followButton.setVisibility(View.VISIBLE);
        }
        holder.nickname.setText(item.getNickName());
        // Types 2 and 4 show the VIP badge and type 8 the talent badge; any other value hides
        // both.
        switch (item.getVipType()) {
            case 2:
            case 4:
                holder.vipBadge.setVisibility(View.VISIBLE);
                holder.talentBadge.setVisibility(View.GONE);
                break;
            case 8:
                holder.vipBadge.setVisibility(View.GONE);
                holder.talentBadge.setVisibility(View.VISIBLE);
                break;
            default:
                holder.vipBadge.setVisibility(View.GONE);
                holder.talentBadge.setVisibility(View.GONE);
                break;
        }

        // Reset on every bind because only auth level 1 changes the colour, and a recycled holder
        // could still carry that colour.
        holder.nickname.setTextColor(Color.parseColor("#333333"));
        if (item.getAuthLevel() == 0) {
            holder.authBadge.setVisibility(View.GONE);
        } else if (item.getAuthLevel() == 1) {
            holder.nickname.setTextColor(Color.parseColor("#FFFF6666"));
            holder.authBadge.setVisibility(View.VISIBLE);
            holder.vipBadge.setVisibility(View.GONE);
            holder.talentBadge.setVisibility(View.GONE);

            String authIcon = "";
            // Any failure while reading the config is caught and printed, which leaves authIcon
            // empty.
            try {
                authIcon = ApiManager.getInstance().getConfig().getLive().getAuthIcon();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A null or empty configured icon falls back to the bundled badge drawable; otherwise
            // the configured URL is loaded.
            if (authIcon == null || authIcon.length() == 0) {
                ImageLoader.with(context).loadResource(R.drawable.icon_badge_social_auth)
                        .priority(Priority.NORMAL).into(holder.authBadge);
            } else {
                ImageLoader.with(context).loadUrl(authIcon).priority(Priority.NORMAL).into(holder.authBadge);
            }

        } else {
            // Auth levels other than 0 and 1 are treated like 0.
            holder.authBadge.setVisibility(View.GONE);
        }

        bindFollowButton(holder, item.isFollowed(), item.isFans());

        holder.followButton.setOnClickListener(v -> onFollowClick(holder, item, v));
        holder.avatar.setOnClickListener(v -> onAvatarClick(holder, v));
        holder.nickname.setOnClickListener(v -> onNameClick(holder, v));
    }

    /**
     * Three states: not followed shows the filled style. Followed and fan shows the mutual style
     * in grey. Followed but not fan shows the red outline style. The fan flag matters only when
     * the user is followed.
     */
    private void bindFollowButton(UserFollowHolder holder, boolean isFollowed, boolean isFan) {
        if (!isFollowed) {
            holder.followButton.setText("关注");
            holder.followButton.setBackgroundResource(R.drawable.btn_black_radius_4);
            holder.followButton.setTextColor(Color.WHITE);
        } else {
            if (isFan) {
                holder.followButton.setText("互相关注");
                holder.followButton.setBackgroundResource(R.drawable.btn_black_hollow_radius_4);
                holder.followButton.setTextColor(Color.parseColor("#FF999999"));
            } else {
                holder.followButton.setText("已关注");
                holder.followButton.setBackgroundResource(R.drawable.btn_red_hollow_radius_4);
                holder.followButton.setTextColor(Color.parseColor("#FFFF3F5C"));
            }
        }
    }

    @SensorsDataInstrumented
    private void onFollowClick(UserFollowHolder holder, UserFollowListBean.FollowUserItem item, View v) {
        if (holder.getAdapterPosition() >= 0 && isClickAllowed()) {
            if (listener != null) {
                if (item.isFollowed()) {
                    listener.onBaseItemMultiClick(MultiTypeClickAction.FOLLOW_USER_UN_FOLLOW_CLICK, holder.getAdapterPosition(), 0);
                } else {
                    listener.onBaseItemMultiClick(MultiTypeClickAction.FOLLOW_USER_FOLLOW_CLICK, holder.getAdapterPosition(), 0);
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onAvatarClick(UserFollowHolder holder, View v) {
        // Uses the same action code as a tap on the nickname, so the listener cannot tell the two
        // apart.
        if (holder.getAdapterPosition() >= 0 && isClickAllowed()) {
            if (listener != null) {
                listener.onBaseItemMultiClick(MultiTypeClickAction.FOLLOW_USER_ICON_CLICK, holder.getAdapterPosition(), 0);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onNameClick(UserFollowHolder holder, View v) {
        if (holder.getAdapterPosition() >= 0 && isClickAllowed()) {
            if (listener != null) {
                listener.onBaseItemMultiClick(MultiTypeClickAction.FOLLOW_USER_ICON_CLICK, holder.getAdapterPosition(), 0);
            }
        }
        // Records the tap for analytics even when the checks above dropped it.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
