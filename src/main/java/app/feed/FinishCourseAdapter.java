/*
 * Binds a completed-course feed post from a FinishCourseBean: author avatar and nickname,
 * membership or auth badge, course picture and stats, like state, and action buttons. Own posts
 * are found by comparing the item's uid string with the user id. For those, avatar and name come
 * from the profile captured at construction, while the delete button's visibility reads the
 * profile live on each bind. Every tappable view goes through one shared 800 ms throttle and
 * reports a MultiTypeClickAction with the row position to the listener. The like button also
 * changes the row's look before dispatching.
 */
package app.feed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiManager;
import app.imageloader.ImageLoader2;
import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Priority;
import com.branenex.client.R;
import com.branenex.client.constans.MultiTypeClickAction;
import com.branenex.client.models.pojo.UserProfile;
import com.branenex.client.views.profile.bean.UserProfileListBean;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import app.launch.OneKeyLoginManager;
import app.util.DateUtils;
import app.util.FormatUtils;

public class FinishCourseAdapter extends ItemViewBinder<UserProfileListBean.FinishCourseBean, FinishCourseAdapter.FinishCourseHolder> {
    /**
     * Used for image loading and the login check on like taps.
     */
    private Context context;
    private OnItemMultiClickListener listener;
    /**
     * Snapshot of the logged-in profile taken at construction. It stays null if there was none
     * then and is never refreshed afterwards.
     */
    private UserProfile currentUser;
    /**
     * A single timestamp for every button in every row, so an accepted tap on one view blocks taps
     * on all others for 800 ms.
     */
    private long lastClickTime = 0;

    public FinishCourseAdapter(Context context, OnItemMultiClickListener listener) {
        this.context = context;
        this.listener = listener;
        if (ApiManager.getInstance().getUserProfile() != null) {
            this.currentUser = ApiManager.getInstance().getUserProfile();
        }
    }

    class FinishCourseHolder extends RecyclerView.ViewHolder {
        private ImageLoaderView avatar;
        private TextView nickName;
        private TextView timeInfo;
        private ImageLoaderView courseImage;
        private TextView courseName;
        private TextView accurateBadge;
        private TextView valueText;
        private TextView unitText;
        private TextView durationText;
        private ImageView rankIcon;
        private TextView rankText;
        private ImageLoaderView typeIcon;
        private TextView typeDesc;
        private LottieAnimationView likeAnim;
        private TextView likeCountText;
        private ImageView deleteButton;
        private RelativeLayout commentLayout;
        private ImageView courseBadge;
        private ImageView svipBadge, vipBadge;
        private ImageLoaderView authIcon;

        FinishCourseHolder(View view) {
            super(view);
            this.avatar = view.findViewById(R.id.item_finish_course_profile_avatar);
            this.nickName = view.findViewById(R.id.item_finish_course_profile_nickname);
            this.timeInfo = view.findViewById(R.id.item_finish_course_time_info);
            this.courseImage = view.findViewById(R.id.item_finish_course_image);
            this.courseName = view.findViewById(R.id.item_finish_course_info);
            this.accurateBadge = view.findViewById(R.id.item_finish_course_accurate_badge);
            this.valueText = view.findViewById(R.id.item_finish_course_calorie_value);
            this.unitText = view.findViewById(R.id.item_finish_course_calorie_unit);
            this.durationText = view.findViewById(R.id.item_finish_course_duration);
            this.rankIcon = view.findViewById(R.id.item_finish_course_duration_icon);
            this.rankText = view.findViewById(R.id.item_finish_course_ranking);
            this.typeIcon = view.findViewById(R.id.item_finish_course_type_image);
            this.typeDesc = view.findViewById(R.id.item_finish_course_type_info);
            this.likeAnim = view.findViewById(R.id.item_finish_course_like_image);
            this.likeCountText = view.findViewById(R.id.item_finish_course_like_count);
            this.deleteButton = view.findViewById(R.id.item_finish_course_delete_btn);
            this.commentLayout = view.findViewById(R.id.item_finish_course_comment_layout);
            this.courseBadge = view.findViewById(R.id.item_finish_course_image_badge);

            this.svipBadge = view.findViewById(R.id.profile_badge_svip);
            this.vipBadge = view.findViewById(R.id.profile_badge_vip);
            this.authIcon = view.findViewById(R.id.item_finish_course_auth_badge);
        }
    }

    /**
     * For example, if a tap is accepted at 10000, a tap at 10500 is dropped without moving the
     * timestamp, and a tap at 10800 is accepted.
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
    protected FinishCourseHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_finish_course_list, parent, false);
        return new FinishCourseHolder(root);
    }

    @Override
    public void bindViewHolder(@NonNull FinishCourseHolder holder, @NonNull UserProfileListBean.FinishCourseBean item) {
        // The numeric id is compared as a string, so id 42 matches uid "42".
        if (currentUser != null && String.valueOf(currentUser.getId()).equals(item.getUid())) {
            ImageLoader2.with(context)
                    .setUrl(this.currentUser.getAvatar() != null ? this.currentUser.getAvatar() : "")
                    .setPriority(Priority.NORMAL)
                    .into(holder.avatar);
            // A blank local nickname leaves the text untouched here; the check further down then
            // fills it from the item.
            if (!FormatUtils.isBlank(currentUser.getNickName())) {
                holder.nickName.setText(currentUser.getNickName());
            }
        } else {
            ImageLoader2.with(context)
                    .setUrl(item.getAvatar())
                    .setPriority(Priority.NORMAL)
                    .into(holder.avatar);
            holder.nickName.setText(item.getNickName());
        }
        // Vip types 2 and 4 show the vip badge, 8 shows the svip badge, and any other value shows
        // neither. Both badges are set on every bind so a recycled holder never keeps the previous
        // row's badge.
        switch (item.getVipType()) {
            case 2:
            case 4:
                holder.svipBadge.setVisibility(View.GONE);
                holder.vipBadge.setVisibility(View.VISIBLE);
                break;
            case 8:
                holder.svipBadge.setVisibility(View.VISIBLE);
                holder.vipBadge.setVisibility(View.GONE);
                break;
            default:
                holder.svipBadge.setVisibility(View.GONE);
                holder.vipBadge.setVisibility(View.GONE);
                break;
        }

        // The colour is reset before the auth check so that a recycled row that was auth level 1
        // does not keep the level-1 colour.
        holder.nickName.setTextColor(Color.parseColor("#333333"));
        if (item.getAuthLevel() == 0) {
            holder.authIcon.setVisibility(View.GONE);
        } else if (item.getAuthLevel() == 1) {
            holder.nickName.setTextColor(Color.parseColor("#FFFF6666"));
            holder.authIcon.setVisibility(View.VISIBLE);
            holder.svipBadge.setVisibility(View.GONE);
            holder.vipBadge.setVisibility(View.GONE);

            String url = "";
            // Any exception in this call chain, such as a null config or live section, leaves url
            // empty, so the bundled icon is used.
            try {
                url = ApiManager.getInstance().getConfig().getLive().getAuthIcon();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null or empty URL loads the bundled icon_auth drawable; otherwise the configured
            // remote icon is loaded.
            if (url == null || url.length() == 0) {
                ImageLoader2.with(context)
                        .setResourceId(R.drawable.icon_auth)
                        .setPriority(Priority.NORMAL)
                        .into(holder.authIcon);
            } else {
                ImageLoader2.with(context)
                        .setUrl(url)
                        .setPriority(Priority.NORMAL)
                        .into(holder.authIcon);
            }

        } else {
            holder.authIcon.setVisibility(View.GONE);
        }

        // Course type 3 hides the picture badge; every other type, and a missing course, shows it.
        if (item.getCourse() != null && item.getCourse().getType() == 3) {
            holder.courseBadge.setVisibility(View.GONE);
        } else {
            holder.courseBadge.setVisibility(View.VISIBLE);
        }
        // getCourse() is null-checked here as just above, so a record with no course skips the
        // course fields.
        if (item.getCourse() != null) {
            // Both images load only when the bean has a course.
            ImageLoader2.with(context)
                    .setUrl(item.getCourse().getIconUrl())
                    .setPriority(Priority.NORMAL)
                    .into(holder.courseImage);
            ImageLoader2.with(context)
                    .setUrl(item.getCourse().getCourseTypeIcon())
                    .setPriority(Priority.NORMAL)
                    .into(holder.typeIcon);
        }


        // Own posts with a non-blank local nickname keep the one set above; all others show the
        // item's nickname.
        if (currentUser == null || !String.valueOf(currentUser.getId()).equals(item.getUid())
                || FormatUtils.isBlank(currentUser.getNickName())) {
            holder.nickName.setText(item.getNickName());
        }
        // Type 3 appends a fixed suffix to the formatted time; other types, or no course, show the
        // formatted time alone.
        if (item.getCourse() != null && item.getCourse().getType() == 3) {
            holder.timeInfo.setText(DateUtils.formatTime(item.getTimeInfo()) + "课程");
        } else {
            holder.timeInfo.setText(DateUtils.formatTime(item.getTimeInfo()));
        }

        if (item.getCourse() != null) {
            holder.courseName.setText(item.getCourse().getTitle());
            holder.accurateBadge.setVisibility(item.getCourse().isAccurateData() ? View.VISIBLE : View.GONE);
            holder.valueText.setText(item.getCourse().getValue());
            holder.unitText.setText(item.getCourse().getUnit());
            // The course's seconds are turned into display text by DateUtils.formatDuration.
            holder.durationText.setText(DateUtils.formatDuration(item.getCourse().getSeconds()));
            // Type 3 shows the average-speed string with the speed icon. Other types wrap the rank
            // in fixed text, e.g. rank 5 gives "第5名", with the horn icon.
            if (item.getCourse().getType() == 3) {
                holder.rankText.setText(item.getCourse().getAvgSpeed());
                holder.rankIcon.setImageResource(R.drawable.icon_feed_finish_speed);
            } else {
                String rank = "第" + item.getCourse().getRank() + "名";
                holder.rankText.setText(rank);
                holder.rankIcon.setImageResource(R.drawable.icon_horn);
            }
            // Joins the course type description and the FormatUtils label for the numeric type
            // with " · ".
            holder.typeDesc.setText(String.format("%s · %s", item.getCourse().getCourseTypeDesc(), FormatUtils.getCourseType(item.getCourse().getType())));
        }
        // A count of zero or less shows a fixed label instead of a number.
        holder.likeCountText.setText(item.getLikeCount() > 0 ? FormatUtils.formatCount(item.getLikeCount()) : "击掌");


        // Reads the profile afresh on each bind, unlike currentUser. equals is called on
        // item.getUid(), so the uid must be non-null whenever a user is logged in.
        if (ApiManager.getInstance().getUserProfile() != null && item.getUid().equals(String.valueOf(ApiManager.getInstance().getUserProfile().getId()))) {
            holder.deleteButton.setVisibility(View.VISIBLE);
        } else {
            holder.deleteButton.setVisibility(View.GONE);
        }

        // Liked rows jump straight to the last frame (progress 1.0) without animating, and unliked
        // rows go to frame 0. Because of this, a recycled holder never shows a half-played
        // animation.
        if (item.isLike()) {
            holder.likeAnim.setProgress(1.0f);
            holder.likeCountText.setTextColor(Color.parseColor("#FFFF3F5C"));

        } else {
            holder.likeAnim.setProgress(0);
            holder.likeCountText.setTextColor(Color.parseColor("#999999"));
        }

        holder.likeAnim.setOnClickListener(v -> {
            // When tryLoginWithActivity returns true the tap ends here, before the throttle, so it
            // does not use up the 800 ms window.
            if (OneKeyLoginManager.tryLoginWithActivity("其他", context)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (holder.getAdapterPosition() < 0 || !allowClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The like flag and count on the item are not changed here; the shown count is derived
            // from the bound values. A liked post with 5 likes shows formatCount(4). One with 1
            // like shows the fixed label, since 0 is not above 0.
            if (item.isLike()) {
                holder.likeAnim.setProgress(0);
                holder.likeCountText.setText(item.getLikeCount() - 1 > 0 ? FormatUtils.formatCount(item.getLikeCount() - 1) : "击掌");
                holder.likeCountText.setTextColor(Color.parseColor("#999999"));
                // The throttle and position were checked before the visual change, so a dropped
                // tap changes nothing and the row stays in step with the event sent.
                if (this.listener != null) {
                    this.listener.onBaseItemMultiClick(MultiTypeClickAction.FEED_RESULT_CANCEL_CLAP_ITEM_SELECT, holder.getAdapterPosition(), 0);
                }

            } else {
                // Plays from the current progress, which a bind leaves at 0 for unliked rows, to
                // the end.
                holder.likeAnim.playAnimation();
                // For example, a post with 0 likes shows formatCount(1) at once.
                holder.likeCountText.setText(item.getLikeCount() + 1 > 0 ? FormatUtils.formatCount(item.getLikeCount() + 1) : "击掌");
                holder.likeCountText.setTextColor(Color.parseColor("#FFFF3F5C"));
                if (this.listener != null) {
                    this.listener.onBaseItemMultiClick(MultiTypeClickAction.FEED_RESULT_CLAP_ITEM_SELECT, holder.getAdapterPosition(), 0);
                }

            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The comment area, course picture, delete button, avatar and nickname each send their own
        // action but share the same position, throttle and listener guard.
        holder.commentLayout.setOnClickListener(v -> {
            if (holder.getAdapterPosition() >= 0 && allowClick() && this.listener != null) {
                this.listener.onBaseItemMultiClick(MultiTypeClickAction.FEED_RESULT_RIGHT_ITEM_SELECT, holder.getAdapterPosition(), 0);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        holder.courseImage.setOnClickListener(v -> {
            if (holder.getAdapterPosition() >= 0 && allowClick() && this.listener != null) {
                this.listener.onBaseItemMultiClick(MultiTypeClickAction.FEED_RESULT_LEFT_ITEM_SELECT, holder.getAdapterPosition(), 0);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The button is visible only on the current user's own posts, so this action comes only
        // from those rows.
        holder.deleteButton.setOnClickListener(v -> {
            if (holder.getAdapterPosition() >= 0 && allowClick() && this.listener != null) {
                this.listener.onBaseItemMultiClick(MultiTypeClickAction.FEED_RESULT_MORE_ITEM_SELECT, holder.getAdapterPosition(), 0);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Avatar and nickname send the same action, so the listener cannot tell which of the two
        // was tapped.
        holder.avatar.setOnClickListener(v -> {
            if (holder.getAdapterPosition() >= 0 && allowClick() && this.listener != null) {
                this.listener.onBaseItemMultiClick(MultiTypeClickAction.FEED_POST_USER_ITEM_SELECT, holder.getAdapterPosition(), 0);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        holder.nickName.setOnClickListener(v -> {
            if (holder.getAdapterPosition() >= 0 && allowClick() && this.listener != null) {
                this.listener.onBaseItemMultiClick(MultiTypeClickAction.FEED_POST_USER_ITEM_SELECT, holder.getAdapterPosition(), 0);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
