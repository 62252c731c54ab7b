/*
 * Binds a playground chat message to a row layout that holds three styled variants (plain, VIP,
 * top VIP) and shows one of them. onCreateViewHolder inflates the row and the holder caches its
 * views. onBindViewHolder resets visibility, copies the name and content into every variant, then
 * reveals the one chosen by the sender's VIP level. A tap goes to onItemClick, which checks
 * allowClick before passing the position and user id to the listener given at construction.
 */
package playground.chat;

import app.api.ApiManager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.FormatUtils;

import com.branenex.client.R;
import com.branenex.client.models.pojo.UserProfile;
import com.branenex.client.views.playground.bean.PlayGroundChatBean;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ChatMessageBinderAlt extends ItemViewBinder<PlayGroundChatBean, ChatMessageBinderAlt.ChatMessageAltHolder> {

    private Context context;
    private OnItemMultiClickListener listener;
    /**
     * Taken from ApiManager's user profile at construction when one exists; stays null if there
     * was none at that moment.
     */
    private UserProfile currentUser;
    /**
     * Time of the last accepted click, shared by every row this binder binds; starting at 0 lets
     * the first click through.
     */
    private long lastClickTime = 0;

    public ChatMessageBinderAlt(Context context, OnItemMultiClickListener listener) {
        this.context = context;
        this.listener = listener;

        if (ApiManager.getInstance().getUserProfile() != null) {

            this.currentUser = (ApiManager.getInstance().getUserProfile());
        }
    }

    // Ignores clicks that come within 800 ms of the last accepted one.
    private boolean allowClick() {
        // Example: a click at t=1000 is accepted; one at t=1500 is only 500 ms later, so it is
        // rejected and lastClickTime is not moved, which lets a click at t=1850 (850 ms after
        // 1000) through.
        if (System.currentTimeMillis() - lastClickTime < 800) {
            return false;
        }
        lastClickTime = System.currentTimeMillis();
        return true;
    }

    @Override
    @NonNull
    protected ChatMessageAltHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_pg_chat_message_alt, parent, false);
        return new ChatMessageAltHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatMessageAltHolder holder, @NonNull PlayGroundChatBean item) {
        // Holders are recycled, so all three variants are hidden first; otherwise a layout
        // revealed for an earlier message would stay visible beside the new one.
        holder.plainLayout.setVisibility(View.GONE);
        holder.vipLayout.setVisibility(View.GONE);
        holder.topVipLayout.setVisibility(View.GONE);

        // Text goes into all three variants so whichever layout the switch reveals is already
        // filled; a blank value clears text left over from a recycled row.
        if (!FormatUtils.isBlank(item.getUserName())) {
            holder.plainNameText.setText(item.getUserName());
            holder.vipNameText.setText(item.getUserName());
            holder.topVipNameText.setText(item.getUserName());
        } else {
            holder.plainNameText.setText("");
            holder.vipNameText.setText("");
            holder.topVipNameText.setText("");
        }

        if (!FormatUtils.isBlank(item.getContent())) {
            holder.plainContentText.setText(item.getContent());
            holder.vipContentText.setText(item.getContent());
            holder.topVipContentText.setText(item.getContent());
        } else {
            holder.plainContentText.setText("");
            holder.vipContentText.setText("");
            holder.topVipContentText.setText("");
        }

        // Only the row style matching the sender's VIP level is shown.
        int vipLevel = FormatUtils.getVipLevelByType(item.getVipType());
        // Levels 0 and 2 share the plain layout; a level other than 0, 2, 4 or 8 leaves all three
        // hidden, so the row shows no message at all.
        switch (vipLevel) {
            case 0:
            case 2:
                holder.plainLayout.setVisibility(View.VISIBLE);
                break;
            case 4:
                holder.vipLayout.setVisibility(View.VISIBLE);
                break;
            case 8:
                holder.topVipLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        // Each bind replaces the listener, so a tap always reports the item most recently bound to
        // this holder.
        holder.itemView.setOnClickListener(v -> onItemClick(holder, item, v));
    }

    @SensorsDataInstrumented
    private void onItemClick(ChatMessageAltHolder holder, PlayGroundChatBean item, View v) {
        // getAdapterPosition is negative once the holder has no adapter position; that test runs
        // first, so such taps never reset the debounce timer. The listener receives the fixed code
        // 1170, the position and the message's user id.
        if (holder.getAdapterPosition() >= 0 && allowClick()) {
            if (listener != null) {
                listener.onBaseItemMultiClick(1170,
                        holder.getAdapterPosition(), item.getUserId());
            }
        }
        // Called on every tap, whether or not the click was accepted above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Looks up the nine variant views once so that binding never repeats findViewById.
     */
    class ChatMessageAltHolder extends RecyclerView.ViewHolder {

        private LinearLayout plainLayout;
        private TextView plainNameText;
        private TextView plainContentText;
        private LinearLayout vipLayout;
        private TextView vipNameText;
        private TextView vipContentText;
        private RelativeLayout topVipLayout;
        private TextView topVipNameText;
        private TextView topVipContentText;

        ChatMessageAltHolder(View view) {
            super(view);

            plainLayout = view.findViewById(R.id.item_pg_chat_alt_plain_layout);
            plainNameText = view.findViewById(R.id.item_pg_chat_alt_plain_user_name_text);
            plainContentText = view.findViewById(R.id.item_pg_chat_alt_plain_content_text);
            vipLayout = view.findViewById(R.id.item_pg_chat_alt_vip_layout);
            vipNameText = view.findViewById(R.id.item_pg_chat_alt_vip_user_name_text);
            vipContentText = view.findViewById(R.id.item_pg_chat_alt_vip_content_text);
            topVipLayout = view.findViewById(R.id.item_pg_chat_alt_top_vip_layout);
            topVipNameText = view.findViewById(R.id.item_pg_chat_alt_top_user_name_text);
            topVipContentText = view.findViewById(R.id.item_pg_chat_alt_top_vip_content_text);
        }

    }

}
