/*
 * Builds a single styled line, a colored sender name followed by the message, for a playground
 * chat row, and shows it in one of three layouts chosen by the sender's VIP level. The VIP and top
 * VIP lines also carry a level icon drawn by an ImageSpan in front of the name. The holder caches
 * the three layouts, their text views and a separate click area. Taps on that area pass the shared
 * debounce in allowClick before reaching the listener with the position and user id.
 */
package playground.chat;

import android.content.Context;
import android.graphics.Color;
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.FormatUtils;

import com.branenex.client.R;
import com.branenex.client.views.playground.bean.PlayGroundChatBean;
import com.branenex.client.widget.multitype.ItemViewBinder;
import com.branenex.client.widget.multitype.OnItemMultiClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ChatSpannableBinder extends ItemViewBinder<PlayGroundChatBean, ChatSpannableBinder.ChatSpannableHolder> {

    private Context context;
    private OnItemMultiClickListener listener;
    /**
     * Single timestamp for the whole binder, so one accepted tap blocks taps on any row for the
     * next 800 ms.
     */
    private long lastClickTime = 0;

    public ChatSpannableBinder(Context context, OnItemMultiClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    // Ignores clicks that come within 800 ms of the last accepted one.
    private boolean allowClick() {
        // A tap at t=3000 is accepted, t=3400 is rejected (400 ms), and t=3800 is accepted because
        // the rejected tap did not move the timestamp.
        if (System.currentTimeMillis() - lastClickTime < 800) {
            return false;
        }
        lastClickTime = System.currentTimeMillis();
        return true;
    }

    @Override
    @NonNull
    protected ChatSpannableHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_pg_chat_spannable, parent, false);
        return new ChatSpannableHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatSpannableHolder holder, @NonNull PlayGroundChatBean item) {
        // Every layout is hidden first because the holder may be recycled from a message of a
        // different level.
        holder.plainLayout.setVisibility(View.GONE);
        holder.vipLayout.setVisibility(View.GONE);
        holder.topVipLayout.setVisibility(View.GONE);

        // The line is built only when both name and content are present; otherwise all three
        // layouts stay hidden and the row shows nothing. Example: a 12-character name keeps
        // characters 0-3 and 8-11 around "..."; a name of exactly 8 is kept whole.
        if (!FormatUtils.isBlank(item.getUserName()) && !FormatUtils.isBlank(item.getContent())) {
            // Names longer than 8 characters are shortened to "abcd...wxyz"; the name part is colored.
            int vipLevel = FormatUtils.getVipLevelByType(item.getVipType());
            switch (vipLevel) {
                case 0:
                case 2:
                    holder.plainLayout.setVisibility(View.VISIBLE);
                    String formatName = item.getUserName();
                    if (item.getUserName().length() > 8) {
                        formatName = item.getUserName().substring(0, 4)
                                + "..."
                                + item.getUserName().substring(item.getUserName().length() - 4);
                    }
                    String spannableString = formatName + ": " + item.getContent();
                    SpannableString spannableStringContent = new SpannableString(spannableString);
                    // The line starts with the name, so this is 0; the color span then covers the
                    // name plus ": ". For name "Tom" and content "hi", the line is "Tom: hi" and
                    // characters 0 to 5 are colored.
                    int startIndex = spannableString.indexOf(formatName);

                    if (startIndex >= 0) {
                        spannableStringContent.setSpan(new ForegroundColorSpan(Color.parseColor("#FF8AE2FA")), startIndex, startIndex + (formatName + ": ").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    holder.plainNameText.setText(spannableStringContent);
                    break;
                case 4:
                    holder.vipLayout.setVisibility(View.VISIBLE);
                    String formatName4 = item.getUserName();
                    if (item.getUserName().length() > 8) {
                        formatName4 = item.getUserName().substring(0, 4)
                                + "..."
                                + item.getUserName().substring(item.getUserName().length() - 4);
                    }
                    // The two leading spaces give the icon a character to replace and leave a gap
                    // before the name.
                    String spannableString4 = "  " + formatName4 + ": " + item.getContent();
                    SpannableString spannableStringContent4 = new SpannableString(spannableString4);
                    // Character 0 is drawn as the level icon instead of a space.
                    spannableStringContent4.setSpan(new ImageSpan(context, R.drawable.ic_level_icon), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    // The name sits after the two-space prefix; for "Tom" and "hi" the line is "
                    // Tom: hi", the icon covers [0,1) and the color covers [2,7).
                    int startIndex4 = spannableString4.indexOf(formatName4);

                    if (startIndex4 >= 0) {
                        spannableStringContent4.setSpan(new ForegroundColorSpan(Color.parseColor("#FF8AE2FA")), startIndex4, startIndex4 + (formatName4 + ": ").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    // Each level puts the whole line into a single text view of its own layout;
                    // the content views of the other styles are not used here.
                    holder.vipNameText.setText(spannableStringContent4);
                    break;
                case 8:
                    holder.topVipLayout.setVisibility(View.VISIBLE);
                    String formatName8 = item.getUserName();
                    if (item.getUserName().length() > 8) {
                        formatName8 = item.getUserName().substring(0, 4)
                                + "..."
                                + item.getUserName().substring(item.getUserName().length() - 4);
                    }
                    String spannableString8 = "  " + formatName8 + ": " + item.getContent();
                    SpannableString spannableStringContent8 = new SpannableString(spannableString8);
                    // Top VIP uses its own icon and a different name color from the other two
                    // levels.
                    spannableStringContent8.setSpan(new ImageSpan(context, R.drawable.ic_level_top_icon), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    int startIndex8 = spannableString8.indexOf(formatName8);

                    if (startIndex8 >= 0) {
                        spannableStringContent8.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFEE494")), startIndex8, startIndex8 + (formatName8 + ": ").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    // Only the top VIP text view gets LinkMovementMethod, set before its text.
                    holder.topVipContentText.setMovementMethod(LinkMovementMethod.getInstance());
                    holder.topVipContentText.setText(spannableStringContent8);
                    break;
                // A level outside 0, 2, 4 and 8 reveals no layout, as in the blank case.
                default:
                    break;
            }
        }


        // The click goes on clickArea, not on itemView, and is reset on every bind so it captures
        // the current item.
        holder.clickArea.setOnClickListener(v -> onItemClick(holder, item, v));
    }

    @SensorsDataInstrumented
    private void onItemClick(ChatSpannableHolder holder, PlayGroundChatBean item, View v) {
        // A negative adapter position, for a holder no longer in the adapter, drops the tap before
        // allowClick can record it; accepted taps report code 1170, the position and the sender's
        // user id.
        if (holder.getAdapterPosition() >= 0 && allowClick()) {
            if (listener != null) {
                listener.onBaseItemMultiClick(1170,
                        holder.getAdapterPosition(), item.getUserId());
            }
        }
        // Tracked on every tap, accepted or dropped.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Unlike the other chat holders, keeps one text view per style plus the separate click area.
     */
    class ChatSpannableHolder extends RecyclerView.ViewHolder {

        private LinearLayout plainLayout;
        private TextView plainNameText;
        private LinearLayout vipLayout;
        private TextView vipNameText;
        private RelativeLayout topVipLayout;
        private TextView topVipContentText;
        private View clickArea;

        ChatSpannableHolder(View view) {
            super(view);

            plainLayout = view.findViewById(R.id.item_pg_chat_layout);
            plainNameText = view.findViewById(R.id.item_pg_chat_text);
            vipLayout = view.findViewById(R.id.item_pg_chat_spannable_vip_layout);
            vipNameText = view.findViewById(R.id.item_pg_chat_vip_text);
            topVipLayout = view.findViewById(R.id.item_pg_chat_spannable_top_vip_layout);
            topVipContentText = view.findViewById(R.id.item_pg_chat_top_vip_text);
            clickArea = view.findViewById(R.id.item_pg_chat_click_area);
        }

    }

}
