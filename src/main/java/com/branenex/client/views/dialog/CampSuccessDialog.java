/*
 * Confirms a successful camp sign-up and shows a WeChat contact. Title and content come from the
 * response bean. The WeChat id, a second text line and a QR image URL come from its params JSON,
 * parsed into a SuccessBean. The copy button puts the id on the clipboard, relabels itself and
 * notifies the listener. The close button dismisses and notifies it. Everything is wired in
 * initView from onCreate, and both handlers call the listener without a check, so setListener must
 * come before the first tap.
 */
package com.branenex.client.views.dialog;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.branenex.client.models.pojo.CampSignUpResponseBean;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

import json.JsonUtils;
import app.util.AppUtil;

public class CampSuccessDialog extends Dialog {

    private TextView wechatView;
    private TextView titleView;
    private TextView contentView;
    private TextView subTextView;
    private TextView copyButton;
    private ImageView closeButton;
    private ImageLoaderView qrView;

    /**
     * Shared by both click handlers; it is null until setListener is called.
     */
    private SuccessDialogCallback listener;
    private Context context;
    private CampSignUpResponseBean bean;

    public CampSuccessDialog(Context context, CampSignUpResponseBean data) {
        super(context);
        this.context = context;
        bean = data;
    }

    public void initView() {

        View view = LayoutInflater.from(context).inflate(2131493115, null);
        setContentView(view);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width and height come from dimension resources in pixels, truncated to int, so the
        // dialog has a fixed size instead of wrapping its content.
        lp.width = (int)context.getResources().getDimension(2131100005);
        lp.height = (int)context.getResources().getDimension(2131100112);
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawableResource(2131034748);

        wechatView = view.findViewById(2131300926);
        titleView = view.findViewById(2131300856);
        contentView = view.findViewById(2131300256);
        copyButton = view.findViewById(2131300258);
        closeButton = view.findViewById(2131297754);
        subTextView = view.findViewById(2131300925);
        qrView = view.findViewById(2131297764);

        titleView.setText(bean.getTitle());
        contentView.setText(bean.getContent());

        // Parsed once and captured by the copy handler, so later taps copy the same id that is
        // displayed.
        CampSignUpResponseBean.SuccessBean data = JsonUtils.getInstance().fromJson(bean.getParams(), CampSignUpResponseBean.SuccessBean.class);
        // A fixed label is prefixed to the id; a null id would show as the text null because of
        // string concatenation.
        wechatView.setText("微信号：" + data.getWechat());
        subTextView.setText(data.getText2());
        // Outside taps do not cancel the dialog, so it closes through the close button or, since
        // it stays cancelable, the back key.
        setCanceledOnTouchOutside(false);
        AppUtil.loadImage(context,qrView,data.getWechatQR(),2131165956);
        // Looked up once and captured by the copy handler rather than fetched on each tap.
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                // Replaces the clipboard contents with the id. The button keeps its changed label
                // for the rest of the dialog's life, and the copy can be repeated, each time
                // calling onCopy and showing the toast again.
                clipboardManager.setText(data.getWechat());
                copyButton.setText("复制成功");
                listener.onCopy();
                AppUtil.showToast(context, "复制成功");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                // Dismisses before onClose, matching the order used in the other camp dialogs.
                dismiss();
                listener.onClose();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void setListener(SuccessDialogCallback listener) {
        this.listener = listener;
    }

    public interface SuccessDialogCallback {
        void onClose();

        void onCopy();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }
}
