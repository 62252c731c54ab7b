/*
 * Binds one feed post bean to a post row in a multi-type list and turns taps on the row's parts
 * into action codes sent to one multi-click listener. onCreateViewHolder inflates the layout, and
 * ItemBinder looks up each child view once. onBindViewHolder then sets visibility, text and state
 * on the row's views from the bean, so a recycled row does not keep its earlier post's badges,
 * buttons, images or like state. The tap listeners are reattached on every bind and read the
 * adapter position at tap time. They all share one click-throttle timestamp, so the tap window
 * spans the whole list rather than one row.
 */
package com.branenex.client.item;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Priority;
import com.branenex.client.R;
import com.branenex.client.api.APIManager;
import com.branenex.client.constans.MultiTypeClickAction;
import com.branenex.client.models.pojo.UserProfile;
import com.branenex.client.ui.profile.bean.UserProfileListBean;
import com.branenex.client.util.DateUtils;
import com.branenex.client.util.StringUtils;
import com.branenex.client.widget.FeedImagesView;
import com.branenex.client.widget.glide.imageload.ImageLoaderHelper;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class FeedPostItemViewBinder extends ItemViewBinder<UserProfileListBean.TextImageBean, FeedPostItemViewBinder.ItemBinder> {

    private Context mContext;
    private OnItemMultiClickListener mOnItemMultiClickListener;
    private UserProfile mUserProfile;
    private boolean isZone;


    /**
     * isZone hides the follow button on every row. The signed-in account is read once here, so
     * mUserProfile does not see a later sign-in or profile change until a new binder is built,
     * although onBindViewHolder re-reads the account for the follow check.
     */
    public FeedPostItemViewBinder(Context context, OnItemMultiClickListener listener, boolean isZone) {
        mContext = context;
        mOnItemMultiClickListener = listener;
        this.isZone = isZone;
        if (APIManager.getInstance().getAccount() != null) {
            mUserProfile = APIManager.getInstance().getAccount();
        }
    }

    /**
     * Keeps the row's child views found once at creation, so each bind reuses them instead of
     * searching the view tree again.
     */
    class ItemBinder extends RecyclerView.ViewHolder {

        private ImageLoaderView userIcon;
        private TextView userName;
        private TextView userDes;
        private TextView userTop;
        private TextView userFollow;
        private TextView userContent;
        private FeedImagesView imagesView;
        private RelativeLayout courseCard;
        private ImageLoaderView courseIcon;
        private TextView courseName;
        private TextView courseDes;
        private LinearLayout rankView;
        private TextView rankNum;

        private TextView likeNum;
        private LottieAnimationView likeAnim;
        private LinearLayout likeView;
        private LinearLayout commentView;
        private TextView commentNum;
        private ImageView more;

        private ImageView userVip;
        private ImageView userVipNor;

        ItemBinder(View itemView) {
            super(itemView);
            userIcon = itemView.findViewById(R.id.post_user_icon);
            userName = itemView.findViewById(R.id.post_user_name);
            userDes = itemView.findViewById(R.id.post_user_des);
            userTop = itemView.findViewById(R.id.post_user_top);
            userFollow = itemView.findViewById(R.id.post_user_follow);
            userContent = itemView.findViewById(R.id.post_user_content);
            imagesView = itemView.findViewById(R.id.post_image_view);
            courseCard = itemView.findViewById(R.id.post_course_card);
            courseIcon = itemView.findViewById(R.id.post_user_course_coach_icon);
            courseName = itemView.findViewById(R.id.post_user_course_name);
            courseDes = itemView.findViewById(R.id.post_user_course_des);
            rankView = itemView.findViewById(R.id.post_user_rank_view);
            rankNum = itemView.findViewById(R.id.post_user_course_rank_num);

            likeView = itemView.findViewById(R.id.post_clap_view);
            likeNum = itemView.findViewById(R.id.post_clap_num);
            likeAnim = itemView.findViewById(R.id.post_clap_anim);
            commentView = itemView.findViewById(R.id.post_comment_view);
            commentNum = itemView.findViewById(R.id.post_comment_num);
            more = itemView.findViewById(R.id.post_more);

            userVip = itemView.findViewById(R.id.post_user_vip);
            userVipNor = itemView.findViewById(R.id.post_user_vip_nor);
        }
    }

    @Override
    protected ItemBinder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is passed
        // only so the layout's parameters resolve against it.
        View root = inflater.inflate(R.layout.item_post, parent, false);
        return new ItemBinder(root);
    }

    /**
     * Time of the last accepted tap, shared by every row this binder serves; the starting zero
     * lets the first tap through.
     */
    private long lastClickTime = 0;

    @Override
    protected void onBindViewHolder(ItemBinder holder, UserProfileListBean.TextImageBean data) {

        // For the user's own posts, the name and avatar come from the profile cached in the
        // constructor instead of the bean; an empty cached avatar falls back to the bean's. An
        // empty avatar is still loaded, which clears the picture of the row's earlier post.
        if (mUserProfile != null && String.valueOf(mUserProfile.getId()).equals(data.getUid())) {
            ImageLoaderHelper.with(mContext).load(!StringUtils.isEmpty(mUserProfile.getAvatar()) ? mUserProfile.getAvatar() : data.getAvatar()).priority(Priority.NORMAL)
                    .into(holder.userIcon);
            if (!StringUtils.isEmpty(mUserProfile.getNickName())) {
                holder.userName.setText(mUserProfile.getNickName());
            }
        } else {
            ImageLoaderHelper.with(mContext).load(data.getAvatar()).priority(Priority.NORMAL)
                    .into(holder.userIcon);
            holder.userName.setText(data.getNickName());
        }


        // Both badges are set in every branch, so a recycled row never keeps the badge of its
        // earlier post: types 2 and 4 show the second badge, 8 shows the first, and any other
        // value hides both.
        switch (data.getVipType()) {
            case 2:
                holder.userVip.setVisibility(View.GONE);
                holder.userVipNor.setVisibility(View.VISIBLE);
                break;
            case 4:
                holder.userVip.setVisibility(View.GONE);
                holder.userVipNor.setVisibility(View.VISIBLE);
                break;
            case 8:
                holder.userVip.setVisibility(View.VISIBLE);
                holder.userVipNor.setVisibility(View.GONE);
                break;
            default:
                holder.userVip.setVisibility(View.GONE);
                holder.userVipNor.setVisibility(View.GONE);
                break;

        }

        // Address text longer than 10 characters is cut to its first 10 plus "...", so a
        // 14-character address becomes 13 characters; with no address only the formatted time is
        // shown, without the separator.
        String time = StringUtils.isEmpty(data.getAddress()) ?
                DateUtils.long2DateFormat(data.getTimeInfo()) :
                DateUtils.long2DateFormat(data.getTimeInfo()) + " · " +
                        (data.getAddress().length() > 10 ? data.getAddress().substring(0, 10) + "..." : data.getAddress());
        holder.userDes.setText(time);

        // An empty post body hides the text view entirely rather than leaving a blank line in the
        // row.
        if (!StringUtils.isEmpty(data.getContent())){
            holder.userContent.setVisibility(View.VISIBLE);
            holder.userContent.setText(data.getContent());
        } else {
            holder.userContent.setVisibility(View.GONE);
        }


        // With no signed-in account the id is an empty string, which only matches a post whose uid
        // is also empty, so the follow button still shows on other users' posts.
        String uid;
        if (APIManager.getInstance().getAccount() != null){
            uid = String.valueOf(APIManager.getInstance().getAccount().getId());
        } else {
            uid = "";
        }

        // The follow button shows only outside the zone view and on posts by someone else; its
        // background, colour and label are all reset in both states so a recycled row shows the
        // right one.
        if (!isZone && !uid.equals(data.getUid())){
            if (data.isFollow()){
                holder.userFollow.setBackgroundResource(R.drawable.bg_cccccc_stroke);
                holder.userFollow.setTextColor(Color.parseColor("#FF999999"));
                holder.userFollow.setText("已关注");
            } else {
                holder.userFollow.setBackgroundResource(R.drawable.ff3f5c_45_bg);
                holder.userFollow.setTextColor(Color.parseColor("#FFFFFF"));
                holder.userFollow.setText("关注");
            }
            holder.userFollow.setVisibility(View.VISIBLE);
        } else {
            holder.userFollow.setVisibility(View.GONE);
        }


        // The click listener is set before the data, and the tapped image index is passed on as
        // the listener's extra argument.
        holder.imagesView.setImageShowType(0);
        holder.imagesView.setOnImageClickListener(index -> {
            // The position check drops taps on a row that is being removed or not yet laid out,
            // where the adapter position is negative; checkClick runs only after that check
            // passes.
            if ((holder.getAdapterPosition() >= 0 && checkClick()) && mOnItemMultiClickListener != null) {
                mOnItemMultiClickListener.onBaseItemMultiClick(MultiTypeClickAction.FEED_POST_IMAGE_ITEM_SELECT, holder.getAdapterPosition(), index);
            }
        });
        if (data.getImages() != null && data.getImages().size() > 0) {
            holder.imagesView.setVisibility(View.VISIBLE);
            holder.imagesView.setData(data.getImages());
        } else {
            holder.imagesView.setVisibility(View.GONE);
        }


        // Any non-zero value shows the pinned label.
        holder.userTop.setVisibility(data.getIsTop() != 0 ? View.VISIBLE : View.GONE);


        // The whole course card, its icon, texts and rank row are set only when the post carries a
        // course; otherwise the card is hidden and its old contents stay unseen.
        if (data.getCourse() != null) {
            holder.courseCard.setVisibility(View.VISIBLE);

            ImageLoaderHelper.with(mContext).load(data.getCourse().getIconUrl()).priority(Priority.NORMAL)
                    .into(holder.courseIcon);
            // The short course type is wrapped in the bracket characters and placed before the
            // title.
            holder.courseName.setText("【" + StringUtils.getCourseTypeShort(data.getCourse().getType()) + "】" + data.getCourse().getTitle());

            String courseDes = data.getCourse().getCoachName() + " · " + data.getCourse().getLevel() + " · " + data.getCourse().getMusicType();
            holder.courseDes.setText(courseDes);

            // The rank row shows only when the rank text is non-empty.
            if (!StringUtils.isEmpty(data.getCourse().getRank())){
                holder.rankView.setVisibility(View.VISIBLE);
                holder.rankNum.setText(data.getCourse().getRank());
            } else {
                holder.rankView.setVisibility(View.GONE);
            }
        } else {
            holder.courseCard.setVisibility(View.GONE);
        }

        // Cancelling first stops an animation still running from this row's earlier post, which
        // would otherwise move the progress set below.
        holder.likeAnim.cancelAnimation();
        if (data.isLike()) {
            // Progress 1 is the animation's last frame, so a liked post shows the finished state
            // without playing it.
            holder.likeAnim.setProgress(1);
            holder.likeNum.setTextColor(Color.parseColor("#FFFF3F5C"));
        } else {
            holder.likeAnim.setProgress(0);
            holder.likeNum.setTextColor(Color.parseColor("#999999"));
        }
        // Counts are shown only when positive; zero or a negative count shows the fixed
        // placeholder label instead.
        holder.likeNum.setText(data.getLikeCount() > 0 ? StringUtils.formatNum(data.getLikeCount()) : "击掌");
        holder.commentNum.setText(data.getCommentCount() > 0 ? StringUtils.formatNum(data.getCommentCount()) : "评论");

        // A dropped tap is still reported to the analytics helper before returning, like the tap
        // in every other listener here.
        holder.likeView.setOnClickListener(v -> {
            if (holder.getAdapterPosition() < 0 || !checkClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            holder.likeAnim.cancelAnimation();
            if (data.isLike()) {
                holder.likeAnim.setProgress(0);
                // The shown count is worked out locally from the bean without changing it: a count
                // of 1 minus 1 gives 0, which is not positive, so the placeholder label is shown.
                holder.likeNum.setText(data.getLikeCount() - 1 > 0 ? StringUtils.formatNum(data.getLikeCount() - 1) : "击掌");
                holder.likeNum.setTextColor(Color.parseColor("#999999"));
                // The tap window and position were checked before the change, so a dropped tap
                // changes nothing and the display stays in step with what the listener was told.
                if (mOnItemMultiClickListener != null) {
                    mOnItemMultiClickListener.onBaseItemMultiClick(MultiTypeClickAction.FEED_RESULT_CANCEL_CLAP_ITEM_SELECT, holder.getAdapterPosition(), 0);
                }
            } else {
                // Playing the animation runs it forward from its current progress to the liked
                // state.
                holder.likeAnim.playAnimation();
                holder.likeNum.setText(data.getLikeCount() + 1 > 0 ? StringUtils.formatNum(data.getLikeCount() + 1) : "击掌");
                holder.likeNum.setTextColor(Color.parseColor("#FFFF3F5C"));
                if (mOnItemMultiClickListener != null) {
                    mOnItemMultiClickListener.onBaseItemMultiClick(MultiTypeClickAction.FEED_RESULT_CLAP_ITEM_SELECT, holder.getAdapterPosition(), 0);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The avatar and the name both send the same user action, so the listener cannot tell
        // which one was tapped.
        holder.userIcon.setOnClickListener(v -> {
            if ((holder.getAdapterPosition() >= 0 && checkClick()) && mOnItemMultiClickListener != null) {
                mOnItemMultiClickListener.onBaseItemMultiClick(MultiTypeClickAction.FEED_POST_USER_ITEM_SELECT, holder.getAdapterPosition(), 0);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        holder.userName.setOnClickListener(v -> {
            if ((holder.getAdapterPosition() >= 0 && checkClick()) && mOnItemMultiClickListener != null) {
                mOnItemMultiClickListener.onBaseItemMultiClick(MultiTypeClickAction.FEED_POST_USER_ITEM_SELECT, holder.getAdapterPosition(), 0);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        holder.itemView.setOnClickListener(v -> {
            if ((holder.getAdapterPosition() >= 0 && checkClick()) && mOnItemMultiClickListener != null) {
                mOnItemMultiClickListener.onBaseItemMultiClick(MultiTypeClickAction.FEED_POST_CONTENT_ITEM_SELECT, holder.getAdapterPosition(), 0);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        holder.commentView.setOnClickListener(v -> {
            if ((holder.getAdapterPosition() >= 0 && checkClick()) && mOnItemMultiClickListener != null) {
                // Sends the raw code 1087 with 1 as the extra argument; the follow button sends
                // the same code with 0 when the author is already followed, so the listener tells
                // the two apart only by that argument.
                mOnItemMultiClickListener.onBaseItemMultiClick(1087, holder.getAdapterPosition(), 1);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        holder.more.setOnClickListener(v -> {
            if ((holder.getAdapterPosition() >= 0 && checkClick()) && mOnItemMultiClickListener != null) {
                mOnItemMultiClickListener.onBaseItemMultiClick(MultiTypeClickAction.FEED_RESULT_MORE_ITEM_SELECT, holder.getAdapterPosition(), 0);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        holder.courseCard.setOnClickListener(v -> {
            if ((holder.getAdapterPosition() >= 0 && checkClick()) && mOnItemMultiClickListener != null) {
                mOnItemMultiClickListener.onBaseItemMultiClick(MultiTypeClickAction.FEED_POST_COURSE_CARD_ITEM_SELECT, holder.getAdapterPosition(), 0);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The branch reads the bean captured at bind time, so it follows the follow state as it
        // was when the row was last bound.
        holder.userFollow.setOnClickListener(v -> {
            if ((holder.getAdapterPosition() >= 0 && checkClick()) && mOnItemMultiClickListener != null) {
                if (data.isFollow()){
                    mOnItemMultiClickListener.onBaseItemMultiClick(1087, holder.getAdapterPosition(), 0);
                } else {
                    mOnItemMultiClickListener.onBaseItemMultiClick(MultiTypeClickAction.FEED_POST_FOLLOW_ITEM_SELECT, holder.getAdapterPosition(), 0);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });


    }

    // Ignores clicks that come within 800 ms of the last accepted one.
    private boolean checkClick() {
        // With a last accepted tap at 1000 and a new tap at 1500, the gap of 500 is under 800, so
        // the tap is refused and the timestamp is left unchanged; repeated taps are measured from
        // the last accepted tap, not the last attempted one.
        if (System.currentTimeMillis() - lastClickTime < 800) {
            return false;
        }
        // The time is stamped even when the caller then finds no listener set, so such a tap still
        // starts a new window.
        lastClickTime = System.currentTimeMillis();
        return true;
    }


}
