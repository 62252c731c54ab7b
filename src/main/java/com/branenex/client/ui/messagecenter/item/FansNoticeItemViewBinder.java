package com.branenex.client.ui.messagecenter.item;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.branenex.client.R;
import com.branenex.client.api.APIManager;
import com.branenex.client.constans.MultiTypeClickAction;
import com.branenex.client.models.pojo.UserProfile;
import com.branenex.client.ui.messagecenter.bean.MessageCenterListBean;
import com.branenex.client.util.DateUtils;
import com.branenex.client.util.StringUtils;
import com.branenex.client.widget.glide.imageload.ImageLoaderHelper;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class FansNoticeItemViewBinder extends ItemViewBinder<MessageCenterListBean.FansNoticeBean, FansNoticeItemViewBinder.ItemBinder> {

    private OnItemMultiClickListener mOnItemMultiClickListener;

    private Context mContext;

    private long lastClickTime = 0;

    private UserProfile mUserProfile;

    public FansNoticeItemViewBinder(Context context, OnItemMultiClickListener onItemMultiClickListener) {
        this.mOnItemMultiClickListener = onItemMultiClickListener;
        this.mContext = context;
        if (APIManager.getInstance().getAccount() != null) {
            mUserProfile = APIManager.getInstance().getAccount();
        }
    }

    @Override
    protected ItemBinder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_fans_notice, parent, false);
        return new ItemBinder(root);
    }

    @Override
    protected void onBindViewHolder(ItemBinder holder, MessageCenterListBean.FansNoticeBean item) {
        if (!StringUtils.isEmpty(item.getAvatar())) {
            ImageLoaderHelper
                    .with(mContext)
                    .load(item.getAvatar())
                    .priority(Priority.NORMAL)
                    .into(holder.avatar);
        }
        if (mUserProfile == null) {
            mUserProfile = APIManager.getInstance().getAccount();
        }
        if (mUserProfile != null && item.getUserId().equals(String.valueOf(mUserProfile.getId()))) {
            holder.followIcon.setVisibility(View.GONE);
        } else {
            holder.followIcon.setVisibility(View.VISIBLE);
        }
        holder.name.setText(item.getNickname());
        holder.title.setText(item.getTitle());
        holder.time.setText(DateUtils.long2DateFormat(item.getTime()));
        setFollowState(holder, item.isFollowed(), item.isFans());
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position >= 0 && checkClick()) {
                if (mOnItemMultiClickListener != null) {
                    mOnItemMultiClickListener.onBaseItemMultiClick(MultiTypeClickAction.NOTICE_PROFILE_CLICK, holder.getAdapterPosition(), item.getMessageId());
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        holder.followIcon.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position >= 0 && checkClick()) {
                if (mOnItemMultiClickListener != null) {
                    if (!item.isFollowed()) {
                        mOnItemMultiClickListener.onBaseItemMultiClick(MultiTypeClickAction.FOLLOW_USER_FOLLOW_CLICK, holder.getAdapterPosition(), item.getMessageId());
                    }else {
                        mOnItemMultiClickListener.onBaseItemMultiClick(MultiTypeClickAction.FOLLOW_USER_UN_FOLLOW_CLICK, holder.getAdapterPosition(), item.getMessageId());
                    }
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        holder.itemView.setOnLongClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position >= 0) {
                if (!checkClick()) {
                    return true;
                }
                if (mOnItemMultiClickListener != null) {
                    mOnItemMultiClickListener.onBaseItemMultiClick(MultiTypeClickAction.NOTICE_REMOVE_CLICK, holder.getAdapterPosition(), item.getMessageId());
                }
            }
            return true;
        });
    }

    class ItemBinder extends RecyclerView.ViewHolder {
        private ImageLoaderView avatar;
        private TextView name;
        private TextView title;
        private TextView followIcon;
        private TextView time;

        ItemBinder(View itemView) {
            super(itemView);
            avatar = (ImageLoaderView) itemView.findViewById(R.id.fans_notice_item_icon);
            name = (TextView) itemView.findViewById(R.id.fans_notice_item_user_name);
            time = (TextView) itemView.findViewById(R.id.fans_notice_item_user_time);
            title = (TextView) itemView.findViewById(R.id.fans_notice_item_user_title);
            followIcon = (TextView) itemView.findViewById(R.id.fans_notice_item_user_follow);
        }
    }

    private void setFollowState(ItemBinder holder, boolean isFollow, boolean isFans) {
        if (isFollow) {
            if (isFans) {
                holder.followIcon.setText("\u4e92\u76f8\u5173\u6ce8");
                holder.followIcon.setBackgroundResource(R.drawable.bg_cccccc_stroke);
                holder.followIcon.setTextColor(Color.parseColor("#FF999999"));
            } else {
                holder.followIcon.setText("\u5df2\u5173\u6ce8");
                holder.followIcon.setBackgroundResource(R.drawable.bg_ff3f5c_100_border_100dp);
                holder.followIcon.setTextColor(Color.parseColor("#FFFF3F5C"));
            }
        } else {
            holder.followIcon.setText("\u5173\u6ce8");
            holder.followIcon.setBackgroundResource(R.drawable.bg_user_follow_icon);
            holder.followIcon.setTextColor(Color.WHITE);
        }
    }

    private boolean checkClick() {
        if (System.currentTimeMillis() - lastClickTime < 800) {
            return false;
        }
        lastClickTime = System.currentTimeMillis();
        return true;
    }

}
