package com.branenex.client.ui.messagecenter.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.branenex.client.R;
import com.branenex.client.constans.MultiTypeClickAction;
import com.branenex.client.ui.messagecenter.bean.MessageCenterListBean;
import com.branenex.client.util.DateUtils;
import com.branenex.client.util.StringUtils;
import com.branenex.client.widget.glide.imageload.ImageLoaderHelper;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class LikeCommentNoticeItemViewBinder extends ItemViewBinder<MessageCenterListBean.LikeCommentNoticeBean, LikeCommentNoticeItemViewBinder.ItemBinder> {

    private OnItemMultiClickListener mOnItemMultiClickListener;

    private Context mContext;

    private long lastClickTime = 0;

    public LikeCommentNoticeItemViewBinder(Context context, OnItemMultiClickListener onItemMultiClickListener) {
        this.mOnItemMultiClickListener = onItemMultiClickListener;
        this.mContext = context;
    }

    @Override
    protected ItemBinder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_like_comment_notice, parent, false);
        return new ItemBinder(root);
    }

    @Override
    protected void onBindViewHolder(ItemBinder holder, MessageCenterListBean.LikeCommentNoticeBean item) {
        if (!StringUtils.isEmpty(item.getAvatar())) {
            ImageLoaderHelper
                    .with(mContext)
                    .load(item.getAvatar())
                    .priority(Priority.NORMAL)
                    .into(holder.avatar);
        }
        if (!StringUtils.isEmpty(item.getThumb())) {
            ImageLoaderHelper
                    .with(mContext)
                    .load(item.getThumb())
                    .priority(Priority.NORMAL)
                    .into(holder.image);
            holder.image.setVisibility(View.VISIBLE);
        }else {
            holder.image.setVisibility(View.GONE);
        }
        holder.redPoint.setVisibility(item.getIsRead() == 1 ? View.GONE : View.VISIBLE);
        holder.name.setText(item.getNickname());
        holder.title.setText(item.getTitle());
        if (!StringUtils.isEmpty(item.getContent())) {
            holder.content.setText(item.getContent());
            holder.content.setVisibility(View.VISIBLE);
        }else {
            holder.content.setVisibility(View.GONE);
        }
        holder.time.setText(DateUtils.long2DateFormat(item.getTime()));
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position >= 0 && checkClick()) {
                if (mOnItemMultiClickListener != null) {
                    holder.redPoint.setVisibility(View.GONE);
                    mOnItemMultiClickListener.onBaseItemMultiClick(MultiTypeClickAction.NOTICE_CLICK, holder.getAdapterPosition(), item.getMessageId());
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
                    holder.redPoint.setVisibility(View.GONE);
                    mOnItemMultiClickListener.onBaseItemMultiClick(MultiTypeClickAction.NOTICE_REMOVE_CLICK, holder.getAdapterPosition(), item.getMessageId());
                }
            }
            return true;
        });

        holder.avatar.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position >= 0 && checkClick()) {
                if (mOnItemMultiClickListener != null) {
                    holder.redPoint.setVisibility(View.GONE);
                    mOnItemMultiClickListener.onBaseItemMultiClick(MultiTypeClickAction.NOTICE_PROFILE_CLICK, holder.getAdapterPosition(), item.getMessageId());
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        holder.name.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position >= 0 && checkClick()) {
                if (mOnItemMultiClickListener != null) {
                    holder.redPoint.setVisibility(View.GONE);
                    mOnItemMultiClickListener.onBaseItemMultiClick(MultiTypeClickAction.NOTICE_PROFILE_CLICK, holder.getAdapterPosition(), item.getMessageId());
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    class ItemBinder extends RecyclerView.ViewHolder {
        private ImageLoaderView avatar;
        private TextView name;
        private TextView title;
        private TextView content;
        private TextView time;
        private ImageLoaderView image;
        private View redPoint;

        ItemBinder(View itemView) {
            super(itemView);
            avatar = (ImageLoaderView) itemView.findViewById(R.id.like_comment_notice_item_icon);
            name = (TextView) itemView.findViewById(R.id.like_comment_notice_item_name);
            title = (TextView) itemView.findViewById(R.id.like_comment_notice_item_title);
            content = (TextView) itemView.findViewById(R.id.like_comment_notice_item_content);
            time = (TextView) itemView.findViewById(R.id.like_comment_notice_item_time);
            image = (ImageLoaderView) itemView.findViewById(R.id.like_comment_notice_item_image);
            redPoint = itemView.findViewById(R.id.like_comment_notice_item_red);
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
