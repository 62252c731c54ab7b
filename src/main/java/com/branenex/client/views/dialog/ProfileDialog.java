/*
 * Shows a prompt to complete the profile, built on the shared alert layout and using the bean
 * directly with no params parsing. A missing title falls back to a fixed one, and the content
 * comes from the bean. The action button reports the click, dismisses, and always opens
 * ProfileActivity. Close only dismisses and reports nothing.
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

import com.branenex.client.views.my.ProfileActivity;

import app.api.ApiManager;
import app.dialog.AlertDialogBase;
import app.util.AppUtil;
import app.util.SchemeRouter2;

/**
 * 完善用户信息弹窗 (dialog_profile): asks the user to fill in the profile; the button opens the profile
 * screen.
 */
public class ProfileDialog extends AlertDialogBase {

    public ProfileDialog(Context context, CampSignUpResponseBean bean) {
        super(context, bean);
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
        // A null or empty bean title uses the fixed prompt title instead.
        titleText.setText(TextUtils.isEmpty(bean.getTitle()) ? "完善个人信息" : bean.getTitle());
        contentText.setText(bean.getContent());
        actionText.setText("去完善");

        findViewById(R.id.alert_close).setOnClickListener(v -> dismiss());
        actionText.setOnClickListener(v -> {
            // The click is reported so the server stops offering this alert.
            ApiManager.getInstance().markAlertClicked(String.valueOf(bean.getId()));
            dismiss();
            // The profile screen opens in every case, with the dialog's context, after the click
            // is reported.
            ProfileActivity.start(context);
        });
    }
}
