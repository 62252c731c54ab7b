/*
 * Renders a playground chat message in a row with three stacked styles (plain, VIP, top VIP), only
 * one of which is visible at a time. The holder finds the views once. Each bind hides every style,
 * fills all of them with the sender's name and message, and shows the style matching the VIP level
 * from FormatUtils. Row taps pass through a shared 800 ms debounce before the listener hears of
 * them.
 */
package playground.chat;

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
import com.branenex.client.views.playground.bean.PlayGroundChatBean;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ChatMessageBinderPlain extends ItemViewBinder<PlayGroundChatBean, ChatMessageBinderPlain.ChatMessagePlainHolder> {

    private Context context;
    private OnItemMultiClickListener listener;
    /**
     * Shared by all rows of this binder, so a tap on one row can block a tap on another within the
     * window.
     */
    private long lastClickTime = 0;

    public ChatMessageBinderPlain(Context context, OnItemMultiClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    // Ignores clicks that come within 800 ms of the last accepted one.
    private boolean allowClick() {
        // The first click compares against 0 and passes; after an accepted click at t=2000, a tap
        // at t=2700 fails (700 < 800) and one at t=2800 passes.
        if (System.currentTimeMillis() - lastClickTime < 800) {
            return false;
        }
        lastClickTime = System.currentTimeMillis();
        return true;
    }

    @Override
    @NonNull
    protected ChatMessagePlainHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_pg_chat_message_plain, parent, false);
        return new ChatMessagePlainHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatMessagePlainHolder holder, @NonNull PlayGroundChatBean item) {
        // Resetting visibility is needed because a recycled holder may still show the style of the
        // message it held before.
        holder.plainLayout.setVisibility(View.GONE);
        holder.vipLayout.setVisibility(View.GONE);
        holder.topVipLayout.setVisibility(View.GONE);

        // Both name and content are written to every style, so the visible one is correct whatever
        // level the switch picks; blank input sets an empty string rather than keeping stale text.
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
        // Example: a level of 4 shows only vipLayout; levels outside 0, 2, 4 and 8 match no case
        // and the row stays fully hidden.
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

        // The listener is set again on every bind so it captures the current item rather than one
        // from an earlier bind.
        holder.itemView.setOnClickListener(v -> onItemClick(holder, item, v));
    }

    @SensorsDataInstrumented
    private void onItemClick(ChatMessagePlainHolder holder, PlayGroundChatBean item, View v) {
        // A negative adapter position means the holder is detached from the list, and the tap is
        // ignored before allowClick can record it. Accepted taps send code 1170, the position and
        // the sender's user id.
        if (holder.getAdapterPosition() >= 0 && allowClick()) {
            if (listener != null) {
                listener.onBaseItemMultiClick(1170,
                        holder.getAdapterPosition(), item.getUserId());
            }
        }
        // Tracking happens for ignored and accepted taps alike.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Holds the three style containers and their name and content text views, looked up by the ids
     * of item_pg_chat_message_plain.
     */
    class ChatMessagePlainHolder extends RecyclerView.ViewHolder {

        private LinearLayout plainLayout;
        private TextView plainNameText;
        private TextView plainContentText;
        private LinearLayout vipLayout;
        private TextView vipNameText;
        private TextView vipContentText;
        private RelativeLayout topVipLayout;
        private TextView topVipNameText;
        private TextView topVipContentText;

        ChatMessagePlainHolder(View view) {
            super(view);

            plainLayout = view.findViewById(R.id.item_pg_chat_basic_plain_layout);
            plainNameText = view.findViewById(R.id.item_pg_chat_basic_plain_user_name_text);
            plainContentText = view.findViewById(R.id.item_pg_chat_basic_plain_content_text);
            vipLayout = view.findViewById(R.id.item_pg_chat_basic_vip_layout);
            vipNameText = view.findViewById(R.id.item_pg_chat_basic_vip_user_name_text);
            vipContentText = view.findViewById(R.id.item_pg_chat_basic_vip_content_text);
            topVipLayout = view.findViewById(R.id.item_pg_chat_basic_top_vip_layout);
            topVipNameText = view.findViewById(R.id.item_pg_chat_basic_top_user_name_text);
            topVipContentText = view.findViewById(R.id.item_pg_chat_basic_top_vip_content_text);
        }

    }

}
