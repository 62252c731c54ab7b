/*
 * Shows a home alert built from a CampSignUpResponseBean. The constructor parses the bean's params
 * JSON into Params once. onCreate fills the shared dialog_home_alert layout with the bean's title
 * and content, an optional picture and a fixed button label. The action button reports the click
 * by the alert id, dismisses, then routes to params.action if there is one. The close button only
 * dismisses and reports nothing.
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
 * 结营弹窗 (finish_alert): a camp the user took part in has ended; the button opens its link (e.g. the
 * camp report).
 */
public class FinishAlertDialog extends AlertDialogBase {
    private final Params params;


    public FinishAlertDialog(Context context, CampSignUpResponseBean bean) {
        super(context, bean);
        // Every later use checks for null, so a null parse result leaves a text-only alert whose
        // button reports and closes.
        params = JsonUtil.getInstance().fromJson(bean.getParams(), Params.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_home_alert);
        if (getWindow() != null) {
            // The transparent window background means only the layout's own shape shows, not the
            // default dialog frame.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        ImageView imageView = findViewById(R.id.alert_image);
        TextView titleText = findViewById(R.id.alert_title);
        TextView contentText = findViewById(R.id.alert_content);
        TextView actionText = findViewById(R.id.alert_action);
        // The image view is only ever made visible here; with no image it keeps the visibility the
        // layout gives it.
        if (params != null && !TextUtils.isEmpty(params.image)) {
            imageView.setVisibility(View.VISIBLE);
            AppUtil.loadImage(context, imageView, params.image, 0);
        }
        titleText.setText(bean.getTitle());
        contentText.setText(bean.getContent());
        actionText.setText("去看看");

        findViewById(R.id.alert_close).setOnClickListener(v -> dismiss());
        actionText.setOnClickListener(v -> {
            // The click is reported so the server stops offering this alert.
            ApiManager.getInstance().markAlertClicked(String.valueOf(bean.getId()));
            dismiss();
            // Routing runs after dismiss; without an action link the button behaves like a close
            // that is still reported.
            if (params != null && !TextUtils.isEmpty(params.action)) {
                SchemeRouter2.skipTo(context, params.action, "alert接口");
            }
        });
    }

    /** The params of this alert: an optional picture and the link its button opens. */
    static class Params {
        /**
         * Both fields are optional; a null or empty value turns off the picture or the routing
         * respectively.
         */
        String image;
        String action;
    }
}
