package com.branenex.client.ui.messagecenter.item;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.constans.MultiTypeClickAction;
import com.branenex.client.ui.messagecenter.bean.MessageCenterListBean;
import com.branenex.client.util.DateUtils;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class SystemNoticeItemViewBinder extends ItemViewBinder<MessageCenterListBean.SystemNoticeBean, SystemNoticeItemViewBinder.ItemBinder> {

    private OnItemMultiClickListener mOnItemMultiClickListener;

    private long lastClickTime = 0;

    public SystemNoticeItemViewBinder(OnItemMultiClickListener onItemMultiClickListener) {
        this.mOnItemMultiClickListener = onItemMultiClickListener;
    }

    @Override
    protected ItemBinder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_system_notice, parent, false);
        return new ItemBinder(root);
    }

    @Override
    protected void onBindViewHolder(ItemBinder holder, MessageCenterListBean.SystemNoticeBean item) {

        holder.content.setText(item.getContent());
        holder.time.setText(DateUtils.long2DateFormat(item.getTime()));
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position >= 0 && checkClick()) {
                if (mOnItemMultiClickListener != null) {
                    mOnItemMultiClickListener.onBaseItemMultiClick(MultiTypeClickAction.NOTICE_CLICK, holder.getAdapterPosition(), item.getMessageId());
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    class ItemBinder extends RecyclerView.ViewHolder {
        private TextView content;
        private TextView time;

        ItemBinder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.system_notice_item_content);
            time = (TextView) itemView.findViewById(R.id.system_notice_item_time);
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
