/*
 * Tells the user how many days of membership they were given, with expiry and grant times, using
 * data decoded from the popup record's params JSON. The constructor decodes the params into a
 * GiveMemberBean, and onCreate then builds the view from it, so the bean is ready before any view
 * code runs. Only the window width is set, from a dimension resource, and the close icon does
 * nothing but dismiss.
 */
package com.branenex.client.views.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog.AlertDialogBase;
import json.JsonUtils;
import app.util.DateUtils;

import com.branenex.client.R;
import com.branenex.client.models.pojo.CampSignUpResponseBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

public class GiveMemberDialog extends AlertDialogBase {
    private CampSignUpResponseBean.GiveMemberBean memberBean;
    private TextView titleText;
    private TextView expireText;
    private TextView acquireTimeText;
    private ImageView closeButton;

    public GiveMemberDialog(Context context, CampSignUpResponseBean popup) {
        super(context, popup);
        // initView reads this bean without null checks, so params must decode to a non-null bean.
        memberBean = JsonUtils.getInstance().fromJson(popup.getParams(), CampSignUpResponseBean.GiveMemberBean.class);
    }

    public void initView() {
        View dialogView = LayoutInflater.from(context).inflate(2131493155, null);
        setContentView(dialogView);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // getDimension returns pixels as a float; the cast truncates, for example 300.6 to 300.
        int dialogWidth = (int) context.getResources().getDimension(2131100021);
        params.width = dialogWidth;
        dialogWindow.setAttributes(params);
        dialogWindow.setBackgroundDrawableResource(2131034748);
        titleText = dialogView.findViewById(R.id.text_dialog_title);
        expireText = dialogView.findViewById(R.id.text_dialog_expire_time);
        closeButton = dialogView.findViewById(2131297844);
        acquireTimeText = dialogView.findViewById(R.id.text_dialog_acquire_time);
        // For days 7 the title reads 获得7天会员.
        titleText.setText("获得" + memberBean.getDays() + "天会员");
        // Both timestamps go through DateUtils.formatDate as received in the bean.
        expireText.setText("到期时间：" + DateUtils.formatDate(memberBean.getEnd_time()));
        acquireTimeText.setText("获得时间：" + DateUtils.formatDate(memberBean.getCreated_at()));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }
}
