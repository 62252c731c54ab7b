/*
 * Asks for confirmation before downloading an update and shows the package size in a formatted
 * message. Confirming starts ServiceUpdate with the stored bean under "download_info"; cancelling
 * only dismisses. The views are created in onCreate, so setRefreshContent fills in the text only
 * after the dialog has been shown, but it stores the bean either way.
 */
package com.branenex.client.update;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.models.resp.RespUpdateBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class UpdateNetDlg extends Dialog {
    private Context mContext;
    private TextView mContent;
    private View mBtnOK;
    private View mBtnCancle;
    private RespUpdateBean mUpdateBean;

    public UpdateNetDlg(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View dlgView = inflater.inflate(R.layout.dialog_update_net, null);
        setContentView(dlgView);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Here the height comes from dp_290 and the width from dp_296.
        int h = (int) mContext.getResources().getDimension(R.dimen.dp_290);
        int w = (int) mContext.getResources().getDimension(R.dimen.dp_296);
        lp.width = w;
        lp.height = h;
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        // Not cancelable, so the user must choose one of the two buttons.
        setCancelable(false);
        mContent = (TextView) dlgView.findViewById(R.id.content);
        mBtnOK = dlgView.findViewById(R.id.btn_ok);
        mBtnCancle = dlgView.findViewById(R.id.btn_cancle);
        mBtnOK.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, ServiceUpdate.class);
            // If setRefreshContent was never called, the extra carries null.
            intent.putExtra("download_info", mUpdateBean);
            mContext.startService(intent);
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mBtnCancle.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    public void setContent(String content) {
        if (mContent != null) {
            mContent.setText(content);
        }
    }

    public void setRefreshContent(RespUpdateBean bean) {
        // The bean is stored before the view check, so confirm still sends it even when the text
        // could not be set yet.
        mUpdateBean = bean;
        if (mContent != null) {
            // apk_size fills the format argument of update_net_content, which requires a non-null
            // bean once the view exists.
            String text = mContext.getString(R.string.update_net_content, mUpdateBean.apk_size);
            mContent.setText(text);
        }
    }

}
