/*
 * Binds a feed card for one finished-course record to a recycled row: author avatar and name, VIP
 * badge, course artwork and figures, rank or pace, a like ("clap") counter and an owner-only more
 * button. onCreateViewHolder inflates the card and ItemBinder caches its views once;
 * onBindViewHolder then resets every field from the item so that no value from an earlier record
 * survives in a reused view. Each tap is reported to the OnItemMultiClickListener as a
 * MultiTypeClickAction plus the holder's adapter position. All taps share one 800 ms debounce held
 * in lastClickTime.
 */
package com.branenex.client.item;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.branenex.client.R;
import com.branenex.client.api.APIManager;
import com.branenex.client.constans.MultiTypeClickAction;
import com.branenex.client.models.pojo.UserProfile;
import com.branenex.client.ui.profile.bean.UserProfileListBean;
import com.branenex.client.util.DateUtils;
import com.branenex.client.util.StringUtils;
import com.branenex.client.widget.glide.imageload.ImageLoaderHelper;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class FeedSportResultItemViewBinder extends ItemViewBinder<UserProfileListBean.FinishCourseBean, FeedSportResultItemViewBinder.ItemBinder> {

    private Context mContext;
    private OnItemMultiClickListener mOnItemMultiClickListener;
    /**
     * Snapshot of the signed-in account, taken once in the constructor and left null when no one
     * is signed in; the own-record checks in onBindViewHolder compare its id with item.getUid().
     */
    private UserProfile mUserProfile;
    /**
     * Time in milliseconds of the last tap that checkClick accepted. It starts at 0, so the first
     * tap always passes.
     */
    private long lastClickTime = 0;


    /**
     * The account is read only here, so a later sign-in or profile edit is not seen by the
     * own-record branches until a new binder is created.
     */
    public FeedSportResultItemViewBinder(Context context, OnItemMultiClickListener onItemMultiClickListener) {
        this.mContext = context;
        this.mOnItemMultiClickListener = onItemMultiClickListener;
        if (APIManager.getInstance().getAccount() != null) {
            mUserProfile = APIManager.getInstance().getAccount();
        }
    }

    @Override
    protected ItemBinder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_user_profile_sport_result, parent, false);
        return new ItemBinder(view);
    }

    @Override
    protected void onBindViewHolder(ItemBinder holder, UserProfileListBean.FinishCourseBean item) {

        // For the viewer's own records, the locally held avatar and nickname take priority over
        // the copies carried in the item. The user id is turned into a String because the item
        // stores its uid as text.
        if (mUserProfile != null && String.valueOf(mUserProfile.getId()).equals(item.getUid())) {
            // An empty avatar skips loading and clears the view, so a recycled view does not keep
            // another user's image.
            if (!StringUtils.isEmpty(mUserProfile.getAvatar())) {
                ImageLoaderHelper.with(mContext)
                        .load(mUserProfile.getAvatar())
                        .priority(Priority.NORMAL)
                        .into(holder.userIcon);
            } else {
                Glide.with(mContext).clear(holder.userIcon);
            }
            if (!StringUtils.isEmpty(mUserProfile.getNickName())) {
                holder.userName.setText(mUserProfile.getNickName());
            }

        } else {
            if (!StringUtils.isEmpty(item.getAvatar())) {
                ImageLoaderHelper.with(mContext)
                        .load(item.getAvatar())
                        .priority(Priority.NORMAL)
                        .into(holder.userIcon);
            } else {
                Glide.with(mContext).clear(holder.userIcon);
            }
            holder.userName.setText(item.getNickName());
        }

        // 是否是vip
        int vipType = item.getVipType();
        // Every branch sets both badges, so a recycled row never shows a badge left over from its
        // previous record. Types 2 and 4 show userVipNor, 8 shows userVip, and any other value
        // hides both.
        switch (vipType) {
            case 2:
            case 4: {
                holder.userVip.setVisibility(View.GONE);
                holder.userVipNor.setVisibility(View.VISIBLE);
                break;
            }
            case 8: {
                holder.userVip.setVisibility(View.VISIBLE);
                holder.userVipNor.setVisibility(View.GONE);
                break;
            }
            default: {
                holder.userVip.setVisibility(View.GONE);
                holder.userVipNor.setVisibility(View.GONE);
            }
        }

        // 是否是跟跑
        if (item.getCourse() != null && item.getCourse().getType() == 3) {
            holder.playIcon.setVisibility(View.GONE);
        } else {
            holder.playIcon.setVisibility(View.VISIBLE);
        }

        // item.getCourse() is null-checked here as in the branches above, so a record with no
        // course skips the course fields.
        if (item.getCourse() != null) {
            // Unlike the avatar, these URLs are passed on with no empty check.
            ImageLoaderHelper.with(mContext)
                    .load(item.getCourse().getIconUrl())
                    .priority(Priority.NORMAL)
                    .into(holder.classIcon);

            ImageLoaderHelper.with(mContext)
                    .load(item.getCourse().getCourseTypeIcon())
                    .priority(Priority.NORMAL)
                    .into(holder.classTypeIcon);
        }


        // Own records with a non-empty local nickname keep the one set above; all others show the
        // item's nickname.
        if (mUserProfile == null || !String.valueOf(mUserProfile.getId()).equals(item.getUid())
                || StringUtils.isEmpty(mUserProfile.getNickName())) {
            holder.userName.setText(item.getNickName());
        }
        if (item.getCourse() != null && item.getCourse().getType() == 3) {
            // A record of course type 3 gets a fixed suffix after the formatted time. All other
            // types show the time alone.
            holder.userDes.setText(DateUtils.long2TimeFormatWithoutDes2(item.getTimeInfo()) + "课程");
        } else {
            holder.userDes.setText(DateUtils.long2TimeFormatWithoutDes2(item.getTimeInfo()));
        }

        if (item.getCourse() != null) {
            holder.className.setText(item.getCourse().getTitle());
            // aboveTv is visible only when the course reports accurate data.
            holder.aboveTv.setVisibility(item.getCourse().isAccurateData() ? View.VISIBLE : View.GONE);
            holder.classTime.setText(item.getCourse().getValue());
            holder.classTimeType.setText(item.getCourse().getUnit());

            holder.timeDes.setText(DateUtils.toTimeString(item.getCourse().getSeconds()));

            // rank info
            if (item.getCourse().getType() == 3) {
                holder.rankDes.setText(item.getCourse().getAvgSpeed());
                holder.rankIcon.setImageResource(R.mipmap.ic_user_profile_track);
            } else {
                // The course rank is wrapped in a fixed prefix and suffix. For example, a rank of
                // 3 becomes prefix + "3" + suffix.
                String rank = "第" + item.getCourse().getRank() + "名";
                holder.rankDes.setText(rank);
                holder.rankIcon.setImageResource(R.mipmap.ic_user_profile_rank);
            }

            // Joins the course type description and the label that StringUtils.getCourseType gives
            // for the numeric type, separated by " · ".
            holder.classTypeName.setText(String.format("%s · %s", item.getCourse().getCourseTypeDesc(), StringUtils.getCourseType(item.getCourse().getType())));
        }

        // A count of 0 or below shows the fixed clap label instead of a number. For example, 1250
        // is passed to StringUtils.formatNum and 0 shows the label.
        holder.likeNum.setText(item.getLikeCount() > 0 ? StringUtils.formatNum(item.getLikeCount()) : "击掌");

        // This check reads the account again on every bind instead of using mUserProfile, and only
        // the record's owner sees the more button.
        if (APIManager.getInstance().getAccount() != null && item.getUid().equals(String.valueOf(APIManager.getInstance().getAccount().getId()))) {
            holder.moreIcon.setVisibility(View.VISIBLE);
        } else {
            holder.moreIcon.setVisibility(View.GONE);
        }

        // Setting the progress jumps straight to the end or start frame, so binding never replays
        // the clap animation.
        if (item.isLike()) {
            holder.liekAnim.setProgress(1);
            holder.likeNum.setTextColor(Color.parseColor("#FFFF3F5C"));
        } else {
            holder.liekAnim.setProgress(0);
            holder.likeNum.setTextColor(Color.parseColor("#999999"));
        }

        // The count and colour update at once as an optimistic change; the item itself is not
        // modified. A tap that the position check or checkClick rejects changes nothing.
        holder.liekAnim.setOnClickListener(v -> {
            // A negative adapter position means the holder is no longer tied to an item. That
            // check runs first so that checkClick, which records the time as a side effect, runs
            // only for a live row.
            if (holder.getAdapterPosition() < 0 || !checkClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (item.isLike()) {
                // 取消击掌
                holder.liekAnim.setProgress(0);
                // Example: a liked item with a count of 1 drops to 0 and shows the label again,
                // while a count of 12 shows formatNum(11).
                holder.likeNum.setText(item.getLikeCount() - 1 > 0 ? StringUtils.formatNum(item.getLikeCount() - 1) : "击掌");
                holder.likeNum.setTextColor(Color.parseColor("#999999"));

                if (mOnItemMultiClickListener != null) {
                    mOnItemMultiClickListener.onBaseItemMultiClick(MultiTypeClickAction.FEED_RESULT_CANCEL_CLAP_ITEM_SELECT, holder.getAdapterPosition(), 0);
                }
            } else {
                holder.liekAnim.playAnimation();
                // Example: an unliked item with a count of 0 shows formatNum(1), so after a like
                // the label is replaced by a number.
                holder.likeNum.setText((item.getLikeCount() + 1) > 0 ? StringUtils.formatNum(item.getLikeCount() + 1) : "击掌");
                holder.likeNum.setTextColor(Color.parseColor("#FFFF3F5C"));

                if (mOnItemMultiClickListener != null) {
                    mOnItemMultiClickListener.onBaseItemMultiClick(MultiTypeClickAction.FEED_RESULT_CLAP_ITEM_SELECT, holder.getAdapterPosition(), 0);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        });

        // This listener and the three after it report their own action codes but follow the same
        // rule: the tap is forwarded only when the row is still bound and checkClick accepts it.
        // The analytics tracking call runs either way.
        holder.resultCard.setOnClickListener(view -> {
            if (holder.getAdapterPosition() >= 0 && checkClick()) {
                if (mOnItemMultiClickListener != null) {
                    mOnItemMultiClickListener.onBaseItemMultiClick(MultiTypeClickAction.FEED_RESULT_RIGHT_ITEM_SELECT, holder.getAdapterPosition(), 0);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        holder.classIcon.setOnClickListener(v -> {
            if (holder.getAdapterPosition() >= 0 && checkClick()) {
                if (mOnItemMultiClickListener != null) {
                    mOnItemMultiClickListener.onBaseItemMultiClick(MultiTypeClickAction.FEED_RESULT_LEFT_ITEM_SELECT, holder.getAdapterPosition(), 0);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        holder.moreIcon.setOnClickListener(v -> {
            if (holder.getAdapterPosition() >= 0 && checkClick()) {
                if (mOnItemMultiClickListener != null) {
                    mOnItemMultiClickListener.onBaseItemMultiClick(MultiTypeClickAction.FEED_RESULT_MORE_ITEM_SELECT, holder.getAdapterPosition(), 0);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        holder.userIcon.setOnClickListener(v -> {
            if (holder.getAdapterPosition() >= 0 && checkClick()) {
                if (mOnItemMultiClickListener != null) {
                    mOnItemMultiClickListener.onBaseItemMultiClick(MultiTypeClickAction.FEED_POST_USER_ITEM_SELECT, holder.getAdapterPosition(), 0);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        holder.userName.setOnClickListener(v -> {
            if (holder.getAdapterPosition() >= 0 && checkClick()) {
                if (mOnItemMultiClickListener != null) {
                    mOnItemMultiClickListener.onBaseItemMultiClick(MultiTypeClickAction.FEED_POST_USER_ITEM_SELECT, holder.getAdapterPosition(), 0);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * The debounce covers every tap type on every row bound by this binder, not just repeats on
     * one view. A rejected tap does not move the window. For example, after a tap accepted at
     * t=1000, a tap at t=1500 fails (500 < 800) and one at t=1850 passes (850).
     */
    private boolean checkClick() {
        if (System.currentTimeMillis() - lastClickTime < 800) {
            return false;
        }
        lastClickTime = System.currentTimeMillis();
        return true;
    }

     /**
      * Looks up the card's child views once per inflated view. onBindViewHolder and the listeners
      * reach them through these fields.
      */
     class ItemBinder extends RecyclerView.ViewHolder {

        private ImageLoaderView userIcon;
        private TextView userName;
        private TextView userDes;

        private ImageLoaderView classIcon;
        private TextView className;
        private TextView aboveTv;
        private TextView classTime;
        private TextView classTimeType;
        private TextView timeDes;
        private ImageView rankIcon;
        private TextView rankDes;

        private ImageView playIcon;
        private ImageView userVip;
        private ImageView userVipNor;


        private ImageLoaderView classTypeIcon;
        private TextView classTypeName;

        /**
         * Lottie view for the clap; progress 0 is the not-clapped frame and 1 is the clapped
         * frame.
         */
        private LottieAnimationView liekAnim;
        private TextView likeNum;
        private ImageView moreIcon;
        private RelativeLayout resultCard;

        ItemBinder(View itemView) {
            super(itemView);
            userIcon = itemView.findViewById(R.id.user_profile_sport_result_user_icon);
            userName = itemView.findViewById(R.id.user_profile_sport_result_user_name);
            userDes = itemView.findViewById(R.id.user_profile_sport_result_user_des);

            classIcon = itemView.findViewById(R.id.user_profile_sport_result_class_icon);
            className = itemView.findViewById(R.id.user_profile_sport_result_class_name);
            aboveTv = itemView.findViewById(R.id.user_profile_sport_result_class_des_first);
            classTime = itemView.findViewById(R.id.user_profile_sport_result_class_des_second);
            classTimeType = itemView.findViewById(R.id.user_profile_sport_result_class_des_third);
            timeDes = itemView.findViewById(R.id.user_profile_sport_result_time_des);
            rankIcon = itemView.findViewById(R.id.user_profile_sport_result_rank_icon);
            rankDes = itemView.findViewById(R.id.user_profile_sport_result_rank_des);

            classTypeIcon = itemView.findViewById(R.id.user_profile_sport_result_bottom_bar_icon);
            classTypeName = itemView.findViewById(R.id.user_profile_sport_result_bottom_bar_des);
            liekAnim = itemView.findViewById(R.id.user_profile_sport_result_bottom_bar_clap_anim);
            likeNum = itemView.findViewById(R.id.user_profile_sport_result_bottom_bar_clap_num);
            moreIcon = itemView.findViewById(R.id.user_profile_sport_result_bottom_bar_more);
            resultCard = itemView.findViewById(R.id.user_profile_sport_result_card);
            playIcon = itemView.findViewById(R.id.user_profile_sport_result_class_play_icon);
            userVip = itemView.findViewById(R.id.post_user_vip);
            userVipNor = itemView.findViewById(R.id.post_user_vip_nor);
        }
    }

}
