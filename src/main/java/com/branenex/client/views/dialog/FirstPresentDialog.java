/*
 * Shows a home alert on the same shared layout as the other home alerts. Its content comes from a
 * FirstPresent parsed out of the bean's params rather than from the bean's title. The title is
 * built from the day count, the body and picture come from the gift plan when one exists, and the
 * button label and target come from wxButton and wxProtocol. Every part has a fallback, so a null
 * parse still yields a complete alert.
 */
package com.branenex.client.views.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.models.pojo.CampSignUpResponseBean;
import com.branenex.frame.util.parser.JsonUtil;

import app.api.ApiManager;
import app.dialog.AlertDialogBase;
import app.util.AppUtil;
import app.util.SchemeRouter2;

/**
 * 首次赠送弹窗 (user_first_present without an action_url): the member days given on sign-up and the plan
 * that comes with them. The button opens the assistant link (wxProtocol) when there is one.
 */
public class FirstPresentDialog extends AlertDialogBase {
    private final FirstPresent present;


    public FirstPresentDialog(Context context, CampSignUpResponseBean bean) {
        super(context, bean);
        present = JsonUtil.getInstance().fromJson(bean.getParams(), FirstPresent.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_home_alert);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        ImageView imageView = findViewById(R.id.alert_image);
        TextView titleText = findViewById(R.id.alert_title);
        TextView contentText = findViewById(R.id.alert_content);
        TextView actionText = findViewById(R.id.alert_action);
        // A missing present gives 0 days, so the title still renders with 0 in it; with days 7 it
        // is the same text with 7.
        int days = present == null ? 0 : present.days;
        titleText.setText("获得" + days + "天会员");
        // The plan decides both body and picture. With a plan, its title replaces the bean's
        // content even when that title is null, and the picture shows only if the plan has an
        // image. Without a plan, the bean's content is used and no picture is loaded.
        if (present != null && present.plan != null) {
            contentText.setText(present.plan.title);
            if (!TextUtils.isEmpty(present.plan.image)) {
                imageView.setVisibility(View.VISIBLE);
                AppUtil.loadImage(context, imageView, present.plan.image, 0);
            }
        } else {
            contentText.setText(bean.getContent());
        }
        // A null or empty wxButton falls back to the fixed acknowledgement label.
        actionText.setText(present != null && !TextUtils.isEmpty(present.wxButton) ? present.wxButton : "知道了");

        findViewById(R.id.alert_close).setOnClickListener(v -> dismiss());
        actionText.setOnClickListener(v -> {
            // The click is reported so the server stops offering this alert.
            ApiManager.getInstance().markAlertClicked(String.valueOf(bean.getId()));
            dismiss();
            // Without wxProtocol the button only reports and closes, which fits its fallback
            // label.
            if (present != null && !TextUtils.isEmpty(present.wxProtocol)) {
                SchemeRouter2.skipTo(context, present.wxProtocol, "alert接口");
            }
        });
    }

    /** The params of a first present: member days, the gift plan and the assistant button. */
    static class FirstPresent {
        /**
         * Declared as an int, so it is 0 unless the params set it.
         */
        int days;
        String wxButton;
        String wxProtocol;
        Plan plan;

        static class Plan {
            String title;
            String image;
        }
    }
}
