/*
 * Renders one chat message in a RecyclerView list from a PlayGroundChatBean. It picks one of three
 * prebuilt rows in the inflated layout by the sender's parsed VIP type and fills that row with a
 * styled "name: content" string. onCreateViewHolder inflates the layout, and ItemBinder looks up
 * the rows once. onBindViewHolder hides all rows, shows and fills the matching one, then wires a
 * click area that forwards the item's user id to the listener. Clicks pass through checkClick,
 * whose last-click time is shared by every row this binder instance binds.
 */
package com.branenex.client.playground.item;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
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

//聊天的内容
public class PlayGroundChatTalkItemViewBinder extends ItemViewBinder<PlayGroundChatBean, PlayGroundChatTalkItemViewBinder.ItemBinder> {

    /**
     * Used to build the ImageSpan badges for the two badged rows.
     */
    private Context mContext;
    /**
     * May be null; clicks are then only tracked, not forwarded.
     */
    private OnItemMultiClickListener mOnItemMultiClickListener;

    public PlayGroundChatTalkItemViewBinder(Context context, OnItemMultiClickListener listener){
        this.mContext=context;
        this.mOnItemMultiClickListener = listener;
    }

    @Override
    protected PlayGroundChatTalkItemViewBinder.ItemBinder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View root = inflater.inflate(R.layout.item_play_ground_chat_talk, parent, false);
        return new ItemBinder(root);
    }

    @Override
    protected void onBindViewHolder(ItemBinder holder, PlayGroundChatBean item) {

        // Holders are recycled, so all three rows are hidden first; otherwise a row shown for an
        // earlier message would stay visible beside the new one.
        holder.localUserView.setVisibility(View.GONE);
        holder.vipUserView.setVisibility(View.GONE);
        holder.vVipUserView.setVisibility(View.GONE);
        // If either the name or the content is empty, no row is shown at all, but the click area
        // below is still wired.
        if(!StringUtils.isEmpty(item.getUserName()) && !StringUtils.isEmpty(item.getContent())){
            // Only 0, 2, 4 and 8 show a row; any other value leaves every row hidden.
            int vipType = StringUtils.getVipType(item.getVipType());
        String name;
        switch (vipType){
            case 0:
            case 2:
                holder.localUserView.setVisibility(View.VISIBLE);
                // Names longer than 8 characters keep their first and last 4, e.g. "abcdefghij"
                // becomes "abcd...ghij"; a name of exactly 8 characters is shown whole.
                if(item.getUserName().length()>8){
                    name = item.getUserName().substring(0,4)+"..."+item.getUserName().substring(item.getUserName().length()-4);
                }else{
                    name = item.getUserName();
                }

                String showStr2 = name+": "+item.getContent();
                SpannableString spannableString2 = new SpannableString(showStr2);
                // With no prefix the name starts at index 0, and the colored span covers the name
                // plus ": ", e.g. "Tom: hi" colors indices 0 up to 5.
                int start2 = showStr2.indexOf(name);
                if(start2 >= 0){
                    spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#FF8AE2FA")),start2,start2+(name+": ").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                holder.localUserContent.setText(spannableString2);
                break;
            case 4:
                holder.vipUserView.setVisibility(View.VISIBLE);
                if(item.getUserName().length()>8){
                    name = item.getUserName().substring(0,4)+"..."+item.getUserName().substring(item.getUserName().length()-4);
                }else{
                    name = item.getUserName();
                }

                // The two leading spaces leave room for the badge: the ImageSpan on index 0 to 1
                // draws the icon in place of the first space, and the second space separates it
                // from the name.
                String showStr = "  "+name+": "+item.getContent();
                SpannableString spannableString = new SpannableString(showStr);
                spannableString.setSpan(new ImageSpan(mContext,R.mipmap.ic_play_ground_chat_vip),0,1,Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                // Here the name starts at index 2, e.g. "  Tom: hi" gives a colored span from 2 up
                // to 7.
                int start = showStr.indexOf(name);
                if(start >= 0){
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF8AE2FA")),start,start+(name+": ").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                holder.vipUserContent.setText(spannableString);

                break;
            case 8:
                holder.vVipUserView.setVisibility(View.VISIBLE);
                if(item.getUserName().length() > 8){
                    name = item.getUserName().substring(0,4)+"..."+item.getUserName().substring(item.getUserName().length()-4);
                }else{
                    name = item.getUserName();
                }

                // Same layout as the case above, but with a different badge and a different name
                // color.
                String showStr3 = "  "+name+": "+item.getContent();
                SpannableString spannableString3 = new SpannableString(showStr3);
                spannableString3.setSpan(new ImageSpan(mContext,R.mipmap.ic_play_ground_chat_vvip2),0,1,Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                int start3 = showStr3.indexOf(name);
                if(start3 >= 0){
                    spannableString3.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFEE494")),start3,start3+(name+": ").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // LinkMovementMethod lets clickable spans in this text respond to touch; it is set
                // only on this row's text view.
                holder.vVipUserContent.setMovementMethod(LinkMovementMethod.getInstance());
                holder.vVipUserContent.setText(spannableString3);
                break;
        }
        }

        // Rebound on every bind so the lambda captures the current item; the adapter position is
        // read at click time rather than at bind time.
        holder.clickView.setOnClickListener((v)->{
            // getAdapterPosition is negative once the holder no longer has an adapter position, so
            // such clicks are dropped, as are clicks within 800 ms of the last accepted one.
            if(holder.getAdapterPosition()>=0 && checkClick()){
                if(mOnItemMultiClickListener != null){
                    mOnItemMultiClickListener.onBaseItemMultiClick(1170,holder.getAdapterPosition(),item.getUserId());
                }
            }
            // The analytics call runs for every click, including those dropped above.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Looks up each row container and its text view once per inflated view, so binding never
     * searches the view tree again.
     */
    class ItemBinder extends RecyclerView.ViewHolder{
        private LinearLayout localUserView;
        private TextView localUserContent;
        private LinearLayout vipUserView;
        private TextView vipUserContent;
        private RelativeLayout vVipUserView;
        private TextView vVipUserContent;
        private View clickView;

        ItemBinder(View itemView) {
            super(itemView);
            localUserView= itemView.findViewById(R.id.play_ground_talk_talk_local_user);
            localUserContent = itemView.findViewById(R.id.play_ground_talk_talk_local_user_name);
            vipUserView = itemView.findViewById(R.id.play_ground_talk_talk_vip_user);
            vipUserContent = itemView.findViewById(R.id.play_ground_talk_talk_vip_user_name);
            vVipUserView = itemView.findViewById(R.id.play_ground_talk_talk_vvip_user);
            vVipUserContent = itemView.findViewById(R.id.play_ground_talk_talk_vvip_user_name);
            clickView = itemView.findViewById(R.id.click_view);
        }
    }

    /**
     * Held per binder instance, so one accepted click on any message blocks clicks on all messages
     * of this binder for 800 ms.
     */
    private long lastClickTime = 0;

    /**
     * Returns true and records the time only when at least 800 ms have passed since the last
     * accepted click; rejected clicks don't reset the timer.
     */
    private boolean checkClick() {
        if (System.currentTimeMillis() - lastClickTime < 800)
        {
            return false;
        }

        lastClickTime = System.currentTimeMillis();
        return true;
    }
}
