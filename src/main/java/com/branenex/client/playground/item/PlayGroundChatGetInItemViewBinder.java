/*
 * Renders one join-message row for a PlayGroundChatBean from the item_play_ground_chat_get_in
 * layout, which contains local, vip and vvip versions of the row. ItemBinder resolves the nine
 * views when a row is inflated. Binding hides every version, fills the name and content into all
 * of them, then shows the version matching the vip code. A row click sends code 1170, the live
 * position and the user id to the listener, gated by an 800 ms throttle shared across all rows.
 */
package com.branenex.client.playground.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.playground.bean.PlayGroundChatBean;
import com.branenex.client.util.StringUtils;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class PlayGroundChatGetInItemViewBinder extends ItemViewBinder<PlayGroundChatBean, PlayGroundChatGetInItemViewBinder.ItemBinder> {

    private Context mContext;
    private OnItemMultiClickListener mOnItemMultiClickListener;
    /**
     * Millisecond time of the most recent accepted click. Starting at 0 admits the first click.
     * All rows of this binder share it, so a quick tap on any row counts against the others.
     */
    private long lastClickTime = 0l;

    public PlayGroundChatGetInItemViewBinder(Context context, OnItemMultiClickListener onItemMultiClickListener) {
        this.mContext = context;
        this.mOnItemMultiClickListener = onItemMultiClickListener;

    }

    @Override
    protected ItemBinder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_play_ground_chat_get_in, parent, false);
        ItemBinder itemBinder = new ItemBinder(view);
        return itemBinder;
    }

    @Override
    protected void onBindViewHolder(ItemBinder binder, PlayGroundChatBean bean) {

        // All versions start hidden because holders are recycled; otherwise an old version could
        // stay visible next to the new one.
        binder.localUserView.setVisibility(View.GONE);
        binder.vipUserView.setVisibility(View.GONE);
        binder.vVipUserView.setVisibility(View.GONE);

        // With an empty name or content the text is cleared, so a recycled row does not show the
        // previous message's values.
        if (!StringUtils.isEmpty(bean.getUserName())) {
            binder.localUserName.setText(bean.getUserName());
            binder.vipUserName.setText(bean.getUserName());
            binder.vVipUserName.setText(bean.getUserName());
        } else {
            binder.localUserName.setText("");
            binder.vipUserName.setText("");
            binder.vVipUserName.setText("");
        }

        if (!StringUtils.isEmpty(bean.getContent())) {
            binder.localUserContent.setText(bean.getContent());
            binder.vipUserContent.setText(bean.getContent());
            binder.vVipUserContent.setText(bean.getContent());
        } else {
            binder.localUserContent.setText("");
            binder.vipUserContent.setText("");
            binder.vVipUserContent.setText("");
        }

        // 0/2: normal users, 4: vip, 8: vvip
        switch (StringUtils.getVipType(bean.getVipType())) {
            case 0:
            case 2:
                binder.localUserView.setVisibility(View.VISIBLE);
                break;
            case 4:
                binder.vipUserView.setVisibility(View.VISIBLE);
                break;
            case 8:
                binder.vVipUserView.setVisibility(View.VISIBLE);
            default:
                break;
        }

        // Setting the listener on each bind ties it to this bean's user id. The position is taken
        // at click time, and -1 (holder not bound to a position) suppresses the report. The
        // tracking call is made on every click, passed or not.
        binder.itemView.setOnClickListener(v -> {
            if (binder.getAdapterPosition() >= 0 && checkClick()) {
                if (mOnItemMultiClickListener != null) {
                    mOnItemMultiClickListener.onBaseItemMultiClick(1170, binder.getAdapterPosition(), bean.getUserId());
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    /**
     * The casts must match the view classes in the join layout, or creating the holder throws
     * ClassCastException.
     */
    class ItemBinder extends RecyclerView.ViewHolder {

        private LinearLayout localUserView;
        private TextView localUserName;
        private TextView localUserContent;
        private LinearLayout vipUserView;
        private TextView vipUserName;
        private TextView vipUserContent;
        private RelativeLayout vVipUserView;
        private TextView vVipUserName;
        private TextView vVipUserContent;


        ItemBinder(View itemView) {
            super(itemView);

            localUserView = (LinearLayout) itemView.findViewById(R.id.play_ground_talk_get_in_local_user);
            localUserName = (TextView) itemView.findViewById(R.id.play_ground_talk_get_in_local_user_name);
            localUserContent = (TextView) itemView.findViewById(R.id.play_ground_talk_get_in_local_user_content);
            vipUserView = (LinearLayout) itemView.findViewById(R.id.play_ground_talk_get_in_vip_user);
            vipUserName = (TextView) itemView.findViewById(R.id.play_ground_talk_get_in_vip_user_name);
            vipUserContent = (TextView) itemView.findViewById(R.id.play_ground_talk_get_in_vip_user_content);
            vVipUserView = (RelativeLayout) itemView.findViewById(R.id.play_ground_talk_get_in_vvip_user);
            vVipUserName = (TextView) itemView.findViewById(R.id.play_ground_talk_get_in_vvip_user_name);
            vVipUserContent = (TextView) itemView.findViewById(R.id.play_ground_talk_get_in_vvip_user_content);

        }

    }

    /**
     * Lets a click through only if at least 800 ms separate it from the last one let through,
     * updating the time only then. Example: passed at 5000, a click at 5300 (gap 300) is refused,
     * and a click at 5800 (gap 800) passes.
     */
    private boolean checkClick() {
        if (System.currentTimeMillis() - lastClickTime < 800) {
            return false;
        }
        lastClickTime = System.currentTimeMillis();
        return true;
    }

}
