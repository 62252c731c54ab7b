/*
 * Binds one comment to a row of R.layout.item_comment. ItemBinder caches the row's child views,
 * and onBindViewHolder fills in the avatar, name, time, VIP badge, like state, body and first
 * reply, then installs the click handlers. Row, long-press, reply-area and like taps go to the
 * shared OnItemMultiClickListener with an action constant and the holder's current adapter
 * position, while avatar and name taps open UserProfileActivity directly. mPageType decides
 * background colouring and whether a reply-to prefix is drawn, and all forwarded taps share one
 * checkClick throttle.
 */
package com.branenex.client.ui.postdetail.item;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Priority;
import com.branenex.client.R;
import com.branenex.client.constans.MultiTypeClickAction;
import com.branenex.client.views.postdetail.bean.CommentListDataBean;
import com.branenex.client.views.profile.UserProfileActivity;
import app.util.DateUtils;
import com.branenex.client.util.SensorsDataUtil;
import com.branenex.client.util.StringUtils;
import com.branenex.client.widget.glide.imageload.ImageLoaderHelper;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class CommentItemViewBinder extends ItemViewBinder<CommentListDataBean.CommentBean, CommentItemViewBinder.ItemBinder> {
    private Context mContext;
    /**
     * Receives every forwarded row action; when it is null the handlers still redraw the like
     * display but notify nobody.
     */
    private OnItemMultiClickListener mOnItemMultiClickListener;
    /**
     * Only 0 and 1 are handled; any other value leaves both the background and the content text as
     * the recycled view last had them.
     */
    private int mPageType;
    /**
     * Time in ms of the last click checkClick accepted; it starts at 0 so the first click passes.
     * One value serves every row, so a tap on one row within 500 ms of an accepted tap on another
     * row is dropped.
     */
    private long lastClickTime = 0;

    public CommentItemViewBinder(Context context, OnItemMultiClickListener onItemMultiClickListener, int pageType) {
        this.mContext = context;
        this.mOnItemMultiClickListener = onItemMultiClickListener;
        this.mPageType = pageType;
    }

    @Override
    protected ItemBinder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_comment, parent, false);
        return new ItemBinder(view);
    }

    @Override
    protected void onBindViewHolder(ItemBinder holder, CommentListDataBean.CommentBean item) {
        // With page type 1 only adapter position 0 is white and the rest are grey; the position is
        // read at bind time, so a row that moves to or from position 0 keeps its colour until
        // rebound.
        if (mPageType == 0) {
            holder.itemView.setBackgroundColor(Color.WHITE);
        } else if (mPageType == 1) {
            if (holder.getAdapterPosition() == 0) {
                holder.itemView.setBackgroundColor(Color.WHITE);
            } else {
                holder.itemView.setBackgroundColor(Color.parseColor("#FFF6F6F6"));
            }
        }

        ImageLoaderHelper.with(mContext)
                .load(item.getAvatar())
                .priority(Priority.NORMAL)
                .into(holder.commentUserIcon);

        holder.commentUserName.setText(item.getNickName());

        holder.commentDes.setText(DateUtils.formatTime(item.getTimeInfo()));

        // Each branch sets both badge views, because a recycled holder may still show the badge
        // from its previous item: types 2 and 4 show commentVipNor, 8 shows commentVip, and any
        // other value hides both.
        switch (item.getVipType()) {
            case 2:
            case 4:
                holder.commentVip.setVisibility(View.GONE);
                holder.commentVipNor.setVisibility(View.VISIBLE);
                break;
            case 8:
                holder.commentVip.setVisibility(View.VISIBLE);
                holder.commentVipNor.setVisibility(View.GONE);
                break;
            default:
                holder.commentVip.setVisibility(View.GONE);
                holder.commentVipNor.setVisibility(View.GONE);
                break;
        }

        // A count of zero or below shows the fixed label instead of a number; positive counts go
        // through StringUtils.formatNum.
        holder.commentLikeNum.setText(item.getLikeCount() <= 0 ? "击掌" : StringUtils.formatNum(item.getLikeCount()));
        holder.commentLikeAnim.cancelAnimation();
        // Any animation left running by the previous item is cancelled, then progress is pinned to
        // the end frame (1) for a liked comment and the start frame (0) otherwise.
        if (item.isLike()) {
            holder.commentLikeAnim.cancelAnimation();
            holder.commentLikeAnim.setProgress(1);
            holder.commentLikeNum.setTextColor(Color.parseColor("#FFFF3F5C"));
        } else {
            holder.commentLikeAnim.cancelAnimation();
            holder.commentLikeAnim.setProgress(0);
            holder.commentLikeNum.setTextColor(Color.parseColor("#999999"));
        }
        if (mPageType == 0) {
            holder.commentContent.setText(item.getContent());
        } else if (mPageType == 1) {
            if (StringUtils.isEmpty(item.getToUser())) {
                holder.commentContent.setText(item.getContent());
            } else {
                // Names longer than 10 characters keep their first and last five around an
                // ellipsis, e.g. the 12-character "abcdefghijkl" becomes "abcde...hijkl"; a
                // 10-character name is kept whole.
                String nickName = item.getToUser();
                if (item.getToUser().length() > 10) {
                    nickName = item.getToUser().substring(0, 5) + "..." + item.getToUser().substring(item.getToUser().length() - 5);
                }
                String content = "回复 " + nickName + " ：" + item.getContent();
                SpannableString spannable = new SpannableString(content);
                // The prefix before the name is three characters, so fromIndex is normally 3 and
                // the red span covers [3, 3 + name length); indexOf takes the first match, so a
                // name that also occurs inside the prefix is coloured there instead.
                int fromIndex = content.indexOf(nickName);
                ForegroundColorSpan nickcolor = new ForegroundColorSpan(Color.parseColor("#FFFF3F5C"));
                spannable.setSpan(nickcolor, fromIndex, fromIndex + nickName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.commentContent.setText(spannable);
            }
        }

        // Only the first reply is previewed; the section is hidden when the list is null, empty or
        // starts with a null entry.
        if (item.getReplyList() != null && item.getReplyList().size() > 0 && item.getReplyList().get(0) != null) {
            holder.commentReplyView.setVisibility(View.VISIBLE);
            CommentListDataBean.CommentBean.ReplyBean replyBean = item.getReplyList().get(0);

            if (StringUtils.isEmpty(replyBean.getFromUser())) {
                holder.commentReplyContent.setText(replyBean.getContent());
            } else {
                String nickName = replyBean.getFromUser();
                if (replyBean.getFromUser().length() > 10) {
                    nickName = replyBean.getFromUser().substring(0, 5) + "..." + replyBean.getFromUser().substring(replyBean.getFromUser().length() - 5);
                }

                String content = nickName + "：" + replyBean.getContent();
                SpannableString spannable = new SpannableString(content);
                // The name begins the string, so fromIndex is 0 and the bold and dark spans cover
                // exactly the name before the full-width colon.
                int fromIndex = content.indexOf(nickName);
                StyleSpan nickBold = new StyleSpan(Typeface.BOLD);
                ForegroundColorSpan nickcolor = new ForegroundColorSpan(Color.parseColor("#FF333333"));
                spannable.setSpan(nickBold, fromIndex, fromIndex + nickName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(nickcolor, fromIndex, fromIndex + nickName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.commentReplyContent.setText(spannable);
            }
            // The more-replies link appears when either the server count or the preview list
            // exceeds one, and its text embeds getReplyCount(), e.g. a count of 7 puts 7 in the
            // text.
            if (item.getReplyCount() > 1 || (item.getReplyList() != null && item.getReplyList().size() > 1)) {
                holder.commentReplyMore.setVisibility(View.VISIBLE);
                String replyMoreNum = "查看全部" + item.getReplyCount() + "条回复";
                holder.commentReplyMore.setText(replyMoreNum);
            } else {
                holder.commentReplyMore.setVisibility(View.GONE);
            }
        } else {
            holder.commentReplyView.setVisibility(View.GONE);
        }

        // Returning true consumes the long press, so the click listener below does not also fire.
        // Positions are read when the event arrives, and a negative one (RecyclerView.NO_POSITION)
        // means the holder no longer maps to an item, so nothing is sent.
        holder.itemView.setOnLongClickListener(v -> {
            if (holder.getAdapterPosition() >= 0 && checkClick() && mOnItemMultiClickListener != null) {
                mOnItemMultiClickListener.onBaseItemMultiClick(MultiTypeClickAction.COMMENT_ITEM_LONG_CLICK, holder.getAdapterPosition(), 0);
            }
            return true;
        });
        holder.itemView.setOnClickListener(v -> {
            if (holder.getAdapterPosition() >= 0 && checkClick() && mOnItemMultiClickListener != null) {
                mOnItemMultiClickListener.onBaseItemMultiClick(MultiTypeClickAction.COMMENT_ITEM_CLICK, holder.getAdapterPosition(), 0);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        holder.commentReplyView.setOnClickListener(v -> {
            if (holder.getAdapterPosition() >= 0 && checkClick() && mOnItemMultiClickListener != null) {
                mOnItemMultiClickListener.onBaseItemMultiClick(MultiTypeClickAction.COMMENT_ITEM_MORE_CLICK, holder.getAdapterPosition(), 0);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The row is redrawn from item.isLike() and getLikeCount() before the listener is asked;
        // if checkClick rejects the tap or there is no listener, the display still changes but no
        // action is sent. Example: a liked comment with count 1 computes 0, which falls back to
        // the label.
        holder.commentLikeView.setOnClickListener(v -> {
            if (item.isLike()) {
                holder.commentLikeAnim.cancelAnimation();
                holder.commentLikeAnim.setProgress(0);
                holder.commentLikeNum.setText(item.getLikeCount() - 1 > 0 ? StringUtils.formatNum(item.getLikeCount() - 1) : "击掌");
                holder.commentLikeNum.setTextColor(Color.parseColor("#999999"));
                if (holder.getAdapterPosition() >= 0 && checkClick() && mOnItemMultiClickListener != null) {
                    mOnItemMultiClickListener.onBaseItemMultiClick(MultiTypeClickAction.COMMENT_ITEM_CANCEL_LIKE_CLICK, holder.getAdapterPosition(), 0);
                }
            } else {
                holder.commentLikeAnim.cancelAnimation();
                holder.commentLikeAnim.playAnimation();
                holder.commentLikeNum.setText(item.getLikeCount() + 1 > 0 ? StringUtils.formatNum(item.getLikeCount() + 1) : "击掌");
                holder.commentLikeNum.setTextColor(Color.parseColor("#FFFF3F5C"));
                if (holder.getAdapterPosition() >= 0 && checkClick() && mOnItemMultiClickListener != null) {
                    mOnItemMultiClickListener.onBaseItemMultiClick(MultiTypeClickAction.COMMENT_ITEM_LIKE_CLICK, holder.getAdapterPosition(), 0);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Avatar and name taps skip checkClick and the listener, opening the profile for
        // item.getUserId() with the same "5" tag that is passed to the analytics call.
        holder.commentUserIcon.setOnClickListener(v -> {
            SensorsDataUtil.getInstance().clickAvatar("5");
            UserProfileActivity.start(mContext, item.getUserId(), "5");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        holder.commentUserName.setOnClickListener(v -> {
            SensorsDataUtil.getInstance().clickAvatar("5");
            UserProfileActivity.start(mContext, item.getUserId(), "5");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    // Ignores clicks arriving within 500 ms of the previous accepted one
    private boolean checkClick() {
        long currentTime = System.currentTimeMillis();
        // The window runs from the last accepted click, not the last attempt: with taps every 300
        // ms, those at 0, 600 and 1200 ms pass and those at 300 and 900 ms are dropped.
        if (currentTime - lastClickTime < 500L) {
            return false;
        } else {
            lastClickTime = System.currentTimeMillis();
        }
        return true;
    }

    /**
     * Child views are looked up once per inflated row; because holders are reused across items,
     * onBindViewHolder must reset each view's state on every bind.
     */
    class ItemBinder extends RecyclerView.ViewHolder {
        private ImageLoaderView commentUserIcon;
        private TextView commentUserName;
        private ImageView commentVip;
        private ImageView commentVipNor;
        private TextView commentDes;
        private LinearLayout commentLikeView;
        private TextView commentLikeNum;
        private LottieAnimationView commentLikeAnim;
        private TextView commentContent;
        private LinearLayout commentReplyView;
        private TextView commentReplyContent;
        private TextView commentReplyMore;

        ItemBinder(View itemView) {
            super(itemView);
            commentUserIcon  = (ImageLoaderView) itemView.findViewById(R.id.comment_user_icon);
            commentUserName  = (TextView) itemView.findViewById(R.id.comment_user_name);
            commentVip       = (ImageView) itemView.findViewById(R.id.comment_user_vip);
            commentVipNor    = (ImageView) itemView.findViewById(R.id.comment_user_vip_nor);
            commentDes       = (TextView) itemView.findViewById(R.id.comment_user_des);
            commentLikeView  = (LinearLayout) itemView.findViewById(R.id.comment_clap_view);
            commentLikeNum   = (TextView) itemView.findViewById(R.id.comment_clap_num);
            commentLikeAnim  = (LottieAnimationView) itemView.findViewById(R.id.comment_clap_anim);
            commentContent   = (TextView) itemView.findViewById(R.id.comment_content);
            commentReplyView = (LinearLayout) itemView.findViewById(R.id.comment_reply_view);
            commentReplyContent = (TextView) itemView.findViewById(R.id.comment_reply_content);
            commentReplyMore = (TextView) itemView.findViewById(R.id.comment_reply_more);
        }
    }
}
