/*
 * Inflates the trial card layout into this RelativeLayout, keeps its tip and action text views,
 * and shows the remaining trial time as a zero-padded minutes:seconds value between a fixed prefix
 * and suffix.
 */
package com.branenex.client.views.living;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branenex.client.R;

/**
 * Trial countdown card that displays the remaining trial time.
 */
public class LivingRoomTrialCardView extends RelativeLayout {
    private TextView tipText;
    private TextView actionText;

    public LivingRoomTrialCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.view_living_room_try_card, this);
        tipText = (TextView) root.findViewById(R.id.card_tip_text);
        actionText = (TextView) root.findViewById(R.id.card_action_text);
        // setFlags replaces the paint's whole flag set with the underline flag alone, rather than
        // adding it to the existing flags.
        actionText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * @param progress Playback progress in seconds.
     * @param total    Total trial duration in seconds.
     */
    public void setRemainingTime(int progress, int total) {
        // Once progress reaches or passes total, the time is pinned at 00:00, so it never shows a
        // negative value.
        if ((progress - total) >= 0) {
            tipText.setText("可试看00:00，完整跟练请");
        } else {
            int remain = total - progress;
            // Example: total 300 and progress 75 give remain 225, so m = 3 and s = 45, and the
            // text reads 03:45. Only values below 10 get a leading zero, so 100 minutes or more
            // print all of their digits.
            int m = (remain / 60);
            int s = remain % 60;

            StringBuilder sb = new StringBuilder();
            sb.append("可试看");
            if (m < 10) {
                sb.append("0").append(m);
            } else {
                sb.append(m);
            }
            sb.append(":");
            if (s < 10) {
                sb.append("0").append(s);
            } else {
                sb.append(s);
            }
            sb.append("，完整跟练请");

            tipText.setText(sb.toString());
        }
    }
}
