/*
 * Shows a failure prompt for a camp sign-up response. The title and content text come from the
 * response bean. A pay button dismisses the dialog and opens PayActivity, and a close button only
 * dismisses it. Both buttons report through a FailDialogCallback that setListener has to supply
 * before any tap, because the handlers call it without a null check. The view is built in onCreate
 * through initView, so the bean given to the constructor is read only when the dialog is first
 * created.
 */
package com.branenex.client.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.branenex.client.models.pojo.CampSignUpResponseBean;
import com.branenex.client.views.pay.PayActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

import json.JsonUtils;

public class CampFailDialog extends Dialog {

    private View payButton;
    private TextView titleView;
    private TextView contentView;
    private ImageView closeButton;

    private FailDialogCallback listener;
    private Context context;
    /**
     * Source of the title, the content and the params JSON; it is read only inside initView.
     */
    private CampSignUpResponseBean bean;

    public CampFailDialog(Context context, CampSignUpResponseBean data) {
        super(context);
        this.context = context;
        bean = data;
    }

    public void initView() {

        View view = LayoutInflater.from(context).inflate(2131493114, null);
        setContentView(view);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full screen width, with height wrapping the inflated layout, so the dialog spans edge to
        // edge horizontally but stays as tall as its content.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawableResource(2131034748);

        payButton = view.findViewById(2131300246);
        titleView = view.findViewById(2131300856);
        contentView = view.findViewById(2131300256);
        closeButton = view.findViewById(2131297754);

        titleView.setText(bean.getTitle());
        contentView.setText(bean.getContent());

        // The params string is parsed into a FailBean at the same moment the texts are filled.
        CampSignUpResponseBean.FailBean data = JsonUtils.getInstance().fromJson(bean.getParams(), CampSignUpResponseBean.FailBean.class);

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                // Dismisses first, then starts PayActivity with a fixed entranceType extra, and
                // only then calls onPay, so the listener runs after the activity start has been
                // requested.
                dismiss();
                Intent intent = new Intent(context, PayActivity.class);
                intent.putExtra("entranceType", "训练营");
                context.startActivity(intent);
                listener.onPay();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                // Close dismisses before notifying, so onClose sees an already dismissed dialog.
                dismiss();
                listener.onClose();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Must be called before the user can tap either button, since both click handlers call
     * listener directly.
     */
    public void setListener(FailDialogCallback listener) {
        this.listener = listener;
    }

    public interface FailDialogCallback {
        void onPay();

        void onClose();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Building the view here means the layout, window size and bean texts are applied on first
        // creation (on the first show), not at construction.
        initView();
    }
}
