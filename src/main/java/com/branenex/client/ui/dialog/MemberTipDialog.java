/*
 * Shows a fixed-size dialog that tells the user how many points they earned and offers a
 * membership purchase. The constructor stores the context and point count, and onCreate then runs
 * initView. initView inflates the layout, sizes the window, picks the texts from the current user
 * profile's vip type and wires the two buttons. The pay button closes the dialog and opens
 * PayActivity, while the close icon only dismisses. Both clicks are reported to the analytics
 * helper.
 */
package com.branenex.client.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.views.pay.PayActivity;
import com.branenex.client.util.Empty;
import app.api.ApiManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class MemberTipDialog extends Dialog {
    private Context context;
    private TextView tv_point, tv_explain, tv_pay;
    /**
     * Shown after a "+" in the points label; it is set only in the constructor, so it must be
     * known before the dialog is shown.
     */
    private int point;
    private ImageView iv_close;

    public MemberTipDialog(Context context, int point) {
        super(context);
        this.context = context;
        this.point = point;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    public void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_credits_tip_layout, null);
        setContentView(view);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window size comes from dimension resources, which are converted to pixels and
        // truncated to int. The transparent background lets the layout's own shape show at the
        // corners.
        int width = (int) context.getResources().getDimension(R.dimen.dp_290);
        int height = (int) context.getResources().getDimension(R.dimen.dp_370);
        lp.width = width;
        lp.height = height;
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        tv_point = view.findViewById(R.id.tv_point);
        tv_explain = view.findViewById(R.id.tv_explain);
        tv_pay = view.findViewById(R.id.tv_pay);
        iv_close = view.findViewById(R.id.iv_close);
        tv_point.setText("获得积分：+" + point);
        // Only two text sets exist. The renewal texts appear only when statistics is present and
        // its vip type equals "svip" exactly, case included. Missing statistics gets the same
        // texts as any other vip type.
        if (!Empty.check(ApiManager.getInstance().getUserProfile().getStatistics())) {
            if ("svip".equals(ApiManager.getInstance().getUserProfile().getStatistics().getVip_type())) {
                tv_explain.setText("当前享受三倍积分");
                tv_pay.setText("续费年费会员");
            } else {
                tv_explain.setText("成为年费会员，获得三倍积分");
                tv_pay.setText("开通年费会员");
            }
        } else {
            tv_explain.setText("成为年费会员，获得三倍积分");
            tv_pay.setText("开通年费会员");
        }

        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the payment screen starts, so it is not left open
                // behind it when the user returns.
                dismiss();
                Intent intent = new Intent(context, PayActivity.class);
                // PayActivity receives the entry label under the key "entranceType".
                intent.putExtra("entranceType", "获得积分");
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }
}
