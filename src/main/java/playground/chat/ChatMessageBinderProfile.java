/*
 * Displays one playground chat message in a row that carries plain, VIP and top VIP versions,
 * showing only the version for the sender's VIP level. Creation inflates
 * item_pg_chat_message_profile and the holder resolves its nine views. Binding hides all versions,
 * writes the name and content into each, then makes one visible. Taps are debounced by allowClick
 * and then reported to the listener with the row position and user id.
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

public class ChatMessageBinderProfile extends ItemViewBinder<PlayGroundChatBean, ChatMessageBinderProfile.ChatMessageProfileHolder> {

    private Context context;
    private OnItemMultiClickListener listener;
    /**
     * Filled from ApiManager's profile in the constructor when that profile is non-null; otherwise
     * null.
     */
    private UserProfile currentUser;
    /**
     * One timestamp for all rows bound here, so the debounce spans the whole list, not a single
     * row.
     */
    private long lastClickTime = 0;

    public ChatMessageBinderProfile(Context context, OnItemMultiClickListener listener) {
        this.context = context;
        this.listener = listener;

        if (ApiManager.getInstance().getUserProfile() != null) {

            this.currentUser = (ApiManager.getInstance().getUserProfile());
        }
    }

    // Ignores clicks that come within 800 ms of the last accepted one.
    private boolean allowClick() {
        // With taps at t=500 (accepted), t=1200 (700 ms gap, rejected) and t=1300 (800 ms gap,
        // accepted), only rejected taps leave the timestamp unchanged.
        if (System.currentTimeMillis() - lastClickTime < 800) {
            return false;
        }
        lastClickTime = System.currentTimeMillis();
        return true;
    }

    @Override
    @NonNull
    protected ChatMessageProfileHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_pg_chat_message_profile, parent, false);
        return new ChatMessageProfileHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatMessageProfileHolder holder, @NonNull PlayGroundChatBean item) {
        // All three versions start hidden so a reused holder cannot keep the version shown for its
        // previous message.
        holder.plainLayout.setVisibility(View.GONE);
        holder.vipLayout.setVisibility(View.GONE);
        holder.topVipLayout.setVisibility(View.GONE);

        // Every version gets the same name and content, so showing any one of them needs no
        // further text work; blank values become empty strings to wipe recycled text.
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
        // 0 and 2 fall through to the plain version, 4 picks VIP, 8 picks top VIP; any other level
        // leaves nothing visible.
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

        // Setting the listener on each bind keeps the captured item in step with what the row
        // currently shows.
        holder.itemView.setOnClickListener(v -> onItemClick(holder, item, v));
    }

    @SensorsDataInstrumented
    private void onItemClick(ChatMessageProfileHolder holder, PlayGroundChatBean item, View v) {
        // A negative adapter position, seen when the holder is no longer in the adapter, skips the
        // tap without touching the debounce. Otherwise the listener gets code 1170, the position
        // and the user id.
        if (holder.getAdapterPosition() >= 0 && allowClick()) {
            if (listener != null) {
                listener.onBaseItemMultiClick(1170,
                        holder.getAdapterPosition(), item.getUserId());
            }
        }
        // Reached for every tap, including those dropped above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Caches the nine views so each bind just sets text and visibility.
     */
    class ChatMessageProfileHolder extends RecyclerView.ViewHolder {

        private LinearLayout plainLayout;
        private TextView plainNameText;
        private TextView plainContentText;
        private LinearLayout vipLayout;
        private TextView vipNameText;
        private TextView vipContentText;
        private RelativeLayout topVipLayout;
        private TextView topVipNameText;
        private TextView topVipContentText;

        ChatMessageProfileHolder(View view) {
            super(view);

            plainLayout = view.findViewById(R.id.item_pg_chat_plain_layout);
            plainNameText = view.findViewById(R.id.item_pg_chat_plain_user_name_text);
            plainContentText = view.findViewById(R.id.item_pg_chat_plain_content_text);
            vipLayout = view.findViewById(R.id.item_pg_chat_vip_layout);
            vipNameText = view.findViewById(R.id.item_pg_chat_vip_user_name_text);
            vipContentText = view.findViewById(R.id.item_pg_chat_vip_content_text);
            topVipLayout = view.findViewById(R.id.item_pg_chat_top_vip_layout);
            topVipNameText = view.findViewById(R.id.item_pg_chat_top_user_name_text);
            topVipContentText = view.findViewById(R.id.item_pg_chat_top_vip_content_text);
        }

    }

}
