/*
 * Renders one finished-course feed entry per row and turns taps on it into click actions for an
 * external listener. Binding fills the author's avatar and nickname, VIP and verification markers,
 * the course date, type, amount, rank and rounded minutes, and the clap count and state. Each tap
 * handler checks that the holder still has an adapter position and passes an 800 ms debounce
 * shared by every row and tap kind, then reports its action with that position. The like handler
 * also updates the heart and count on the spot, and every handler records the click for analytics
 * on each exit path.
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
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.api.ApiManager;
import app.launch.OneKeyLoginManager;
import app.imageloader.ImageLoader2;
import app.util.DateUtils;
import app.util.FormatUtils;

public class FinishCourseAdapter2 extends ItemViewBinder<UserProfileListBean.FinishCourseBean, FinishCourseAdapter2.FinishCourseViewHolder> {

    private Context context;
    private OnItemMultiClickListener clickListener;
    /**
     * Profile snapshot taken once in the constructor, null if nobody was logged in then; bind uses
     * it to decide whether an entry is the user's own for avatar and nickname.
     */
    private UserProfile currentUser;
    /**
     * Time of the last accepted tap, shared by all rows and tap kinds; starting at 0 lets the
     * first tap through.
     */
    private long lastClickTime = 0;

    public FinishCourseAdapter2(Context mContext, OnItemMultiClickListener listener) {
        context = mContext;
        clickListener = listener;
        if (ApiManager.getInstance().getUserProfile() != null) {
            currentUser = ApiManager.getInstance().getUserProfile();
        }
    }

    /**
     * Accepts and records the time only when 800 ms have passed; a rejected tap leaves the mark
     * alone. Example: taps at 1000, 1500 and 1800 ms are accepted, rejected, accepted.
     */
    private boolean checkClickInterval() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 800) return false;
        lastClickTime = now;
        return true;
    }

    @SensorsDataInstrumented
    private void onLikeClick(UserProfileListBean.FinishCourseBean data,
                             FinishCourseViewHolder holder, View v) {
        // When the login helper returns true the tap stops here: the row does not change and no
        // action is sent.
        boolean notLogin = OneKeyLoginManager.tryLoginWithActivity("其他", context);
        if (notLogin) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (holder.getAdapterPosition() < 0 || !checkClickInterval()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // The branch follows isLike() on the bound item, and the shown count is that item's count
        // one down or one up, not the text on screen.
        if (data.isLike()) {
            holder.likeAnim.setProgress(0);
            // Count minus one, or the 击掌 label at zero or below; e.g. 5 likes shows the formatted
            // 4, 1 like shows 击掌.
            holder.likeCount.setText(data.getLikeCount() - 1 > 0 ?
                    FormatUtils.formatCount(data.getLikeCount() - 1)
                    : "击掌");
            holder.likeCount.setTextColor(Color.parseColor("#999999"));
            // The debounce and position were checked before the visual change, so a rejected tap
            // changes nothing and the row stays in step with the event sent.
            if (holder.getAdapterPosition() >= 0) {
                if (clickListener != null) {
                    clickListener.onBaseItemMultiClick(MultiTypeClickAction.FEED_RESULT_CANCEL_CLAP_ITEM_SELECT,
                            holder.getAdapterPosition(), 0);
                }
            }
        } else {
            // Plays the heart from its start; the count becomes the item's count plus one, so 0
            // likes shows the formatted 1.
            holder.likeAnim.playAnimation();
            holder.likeCount.setText(data.getLikeCount() + 1 > 0 ?
                    FormatUtils.formatCount(data.getLikeCount() + 1)
                    : "击掌");
            holder.likeCount.setTextColor(Color.parseColor("#FFFF3F5C"));
            if (holder.getAdapterPosition() >= 0) {
                if (clickListener != null) {
                    clickListener.onBaseItemMultiClick(MultiTypeClickAction.FEED_RESULT_CLAP_ITEM_SELECT,
                            holder.getAdapterPosition(), 0);
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onReplyClick(FinishCourseViewHolder holder, View v) {
        // Same position and debounce gate as likes, but without the login check.
        if (holder.getAdapterPosition() >= 0 && checkClickInterval()) {
            if (clickListener != null) {
                clickListener.onBaseItemMultiClick(MultiTypeClickAction.FEED_RESULT_RIGHT_ITEM_SELECT,
                        holder.getAdapterPosition(), 0);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onGiftClick(FinishCourseViewHolder holder, View v) {
        if (holder.getAdapterPosition() >= 0 && checkClickInterval()) {
            if (clickListener != null) {
                clickListener.onBaseItemMultiClick(MultiTypeClickAction.FEED_RESULT_MORE_ITEM_SELECT,
                        holder.getAdapterPosition(), 0);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onPhotoClick(FinishCourseViewHolder holder, View v) {
        // Avatar and nickname taps report the same action and share one debounce, so a nickname
        // tap just after an avatar tap is dropped.
        if (holder.getAdapterPosition() >= 0 && checkClickInterval()) {
            if (clickListener != null) {
                clickListener.onBaseItemMultiClick(MultiTypeClickAction.FEED_POST_USER_ITEM_SELECT,
                        holder.getAdapterPosition(), 0);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onNameClick(FinishCourseViewHolder holder, View v) {
        if (holder.getAdapterPosition() >= 0 && checkClickInterval()) {
            if (clickListener != null) {
                clickListener.onBaseItemMultiClick(MultiTypeClickAction.FEED_POST_USER_ITEM_SELECT,
                        holder.getAdapterPosition(), 0);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onBindViewHolder(@NonNull FinishCourseViewHolder holder,
                      @NonNull UserProfileListBean.FinishCourseBean data) {
        // An entry is the user's own when the snapshot id, as a string, equals its uid; then the
        // cached avatar (empty path if null) is shown.
        if (currentUser != null && String.valueOf(currentUser.getId()).equals(data.getUid())) {
            ImageLoader2.with(context)
                    .load(currentUser.getAvatar() != null ? currentUser.getAvatar() : "")
                    .priority(Priority.NORMAL)
                    .into(holder.avatar);
            if (!FormatUtils.isBlank(currentUser.getNickName())) {
                holder.nickname.setText(currentUser.getNickName());
            }
        } else {
            ImageLoader2.with(context)
                    .load(data.getAvatar())
                    .priority(Priority.NORMAL)
                    .into(holder.avatar);

            holder.nickname.setText(data.getNickName());
        }
        // Code 8 shows the icon, 2 and 4 show the badge, any other code hides both; both are set
        // each bind because rows are recycled.
        switch (data.getVipType()){
            case 8: {
                holder.vipIcon.setVisibility(View.VISIBLE);
                holder.vipBadge.setVisibility(View.GONE);
                break;
            }
            case 2:
            case 4:{
                holder.vipIcon.setVisibility(View.GONE);
                holder.vipBadge.setVisibility(View.VISIBLE);
                break;
            }
            default:{
                holder.vipIcon.setVisibility(View.GONE);
                holder.vipBadge.setVisibility(View.GONE);
                break;
            }
        }
        // Reset before the auth check so a recycled row that last held a level-1 entry loses that
        // colour.
        holder.nickname.setTextColor(Color.parseColor("#333333"));
        if (data.getAuthLevel() == 0) {
            holder.authIcon.setVisibility(View.GONE);
        } else if (data.getAuthLevel() == 1) {
            // Level 1 also hides both VIP markers, overriding the switch above.
            holder.nickname.setTextColor(Color.parseColor("#FFFF6666"));
            holder.authIcon.setVisibility(View.VISIBLE);
            holder.vipIcon.setVisibility(View.GONE);
            holder.vipBadge.setVisibility(View.GONE);
            String url = "";
            // Any exception while reading the URL keeps the empty string, which, like a null URL,
            // selects the bundled image.
            try {
                url = ApiManager.getInstance().getConfig().getLive().getAuthIcon();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (url == null || url.length() == 0) {
                ImageLoader2.with(context)
                        .loadResource(2131624852)
                        .priority(Priority.NORMAL)
                        .into(holder.authIcon);
            } else {
                ImageLoader2.with(context)
                        .load(url)
                        .priority(Priority.NORMAL)
                        .into(holder.authIcon);
            }
        } else {
            holder.authIcon.setVisibility(View.GONE);
        }
        // Own entries with a non-blank local nickname keep the one set above; all others show the
        // server nickname.
        if (currentUser == null || !String.valueOf(currentUser.getId()).equals(data.getUid())
                || FormatUtils.isBlank(currentUser.getNickName())) {
            holder.nickname.setText(data.getNickName());
        }
        // getCourse() is checked for null here and before the course fields below, so an entry
        // with no course skips them.
        if (data.getCourse() != null && data.getCourse().getType() == 3) {
            // Type 3 appends 课程 to the date; other types and entries with no course show the date
            // alone.
            holder.timeText.setText(DateUtils.formatTime(data.getTimeInfo()) + "课程");
        } else {
            holder.timeText.setText(DateUtils.formatTime(data.getTimeInfo()));
        }

        if (data.getCourse() != null) {
            holder.typeText.setText(FormatUtils.getFinishedText(data.getCourse().getType()));

            //单位为公里时显示距离，否则显示消耗
            if ("公里".equals(data.getCourse().getUnit())) {
                // The accurate flag only picks between the two label texts; the unit text is
                // written the same way in both branches.
                holder.distanceLabel.setText(data.getCourse().isAccurateData() ? "距离约 " : "距离 ");
                holder.unitText.setText(" " + data.getCourse().getUnit());
            } else {
                holder.distanceLabel.setText(data.getCourse().isAccurateData() ? "消耗约 " : "消耗 ");
                holder.unitText.setText(" " + data.getCourse().getUnit());
            }

            holder.valueText.setText(data.getCourse().getValue());
            holder.rankText.setText(data.getCourse().getRank());
            // Rounds half up: whole minutes plus one when the leftover is 30 s or more. Example:
            // 89 s gives 1, 90 s gives 2, 150 s gives 3.
            holder.durationText.setText(String.valueOf((int) (data.getCourse().getSeconds() / 60 +
                    (data.getCourse().getSeconds() % 60 < 30 ? 0 : 1))));
        }

        holder.likeCount.setText(data.getLikeCount() > 0 ?
                FormatUtils.formatCount(data.getLikeCount())
                : "击掌");

        // Reads the profile afresh instead of the snapshot, so the mark follows the current login.
        if (ApiManager.getInstance().getUserProfile() != null &&
                data.getUid().equals(String.valueOf(ApiManager.getInstance().getUserProfile().getId()))) {
            holder.ownMark.setVisibility(View.VISIBLE);
        } else {
            holder.ownMark.setVisibility(View.GONE);
        }
        //点赞状态
        if (data.isLike()) {
            // Progress 1 shows the final frame without playing; progress 0 resets a recycled row.
            holder.likeAnim.setProgress(1);
            holder.likeCount.setTextColor(Color.parseColor("#FFFF3F5C"));
        } else {
            holder.likeAnim.setProgress(0);
            holder.likeCount.setTextColor(Color.parseColor("#999999"));
        }
        // Replaced on every bind so each lambda captures this row's item; the position is read
        // only at tap time.
        holder.likeAnim.setOnClickListener(v -> onLikeClick(data, holder, v));
        holder.likeArea.setOnClickListener(v -> onReplyClick(holder, v));
        holder.ownMark.setOnClickListener(v -> onGiftClick(holder, v));
        holder.avatar.setOnClickListener(v -> onPhotoClick(holder, v));
        holder.nickname.setOnClickListener(v -> onNameClick(holder, v));
    }

    @NonNull
    @Override
    protected FinishCourseAdapter2.FinishCourseViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                          @NonNull ViewGroup parent) {
        View v = inflater.inflate(2131493688, parent, false);
        return new FinishCourseAdapter2.FinishCourseViewHolder(v);
    }

    class FinishCourseViewHolder extends RecyclerView.ViewHolder {
        private ImageLoaderView avatar;     //头像
        private TextView nickname;      //昵称
        private TextView timeText;      //练习日期
        private TextView typeText;      //课程分类
        private TextView durationText;      //练习时长

        //单位为公里时这里是“距离”，否则是“消耗”
        private TextView distanceLabel;
        private TextView valueText;     //骑行距离或者消耗的数值
        private TextView unitText;      //消耗单位的TextView，骑行距离这里是公里

        private TextView rankText;      //排名
        private ImageView ownMark;      //仅自己的动态显示

        private LottieAnimationView likeAnim;      //点赞
        private TextView likeCount;     //点赞数量

        private RelativeLayout likeArea;

        private ImageView vipIcon;  //Vip标志
        private ImageView vipBadge;

        private ImageLoaderView authIcon;   //认证标志

        FinishCourseViewHolder(View view) {
            super(view);
            avatar = (ImageLoaderView) view.findViewById(R.id.avatar);
            nickname = (TextView) view.findViewById(R.id.nickname);
            timeText = (TextView) view.findViewById(R.id.distance_time);
            durationText = (TextView) view.findViewById(R.id.distance_duration);
            rankText = (TextView) view.findViewById(R.id.distance_rank);
            valueText = (TextView) view.findViewById(R.id.uses);
            distanceLabel = (TextView) view.findViewById(R.id.distance_txt);
            unitText = (TextView) view.findViewById(R.id.distance_uses);
            likeAnim = (LottieAnimationView) view.findViewById(R.id.anim_heart);
            likeCount = (TextView) view.findViewById(R.id.like_count);
            ownMark = (ImageView) view.findViewById(R.id.own_mark);
            likeArea = (RelativeLayout) view.findViewById(R.id.like_area);
            vipIcon = (ImageView) view.findViewById(R.id.vip_icon);
            vipBadge = (ImageView) view.findViewById(R.id.vip_badge);
            typeText = (TextView) view.findViewById(R.id.distance_type);
            authIcon = (ImageLoaderView) view.findViewById(R.id.auth_icon);
        }
    }
}
