/*
 * Shows a fixed-size, non-cancelable dialog that offers an app update described by a response
 * bean. The views exist only after onCreate runs initView, so setRefreshContent, setTitle and
 * setContent must be called after the dialog is shown; setRefreshContent reads the close view
 * directly. The confirm button checks the network state, may start ServiceUpdate with the bean,
 * and then reports to the optional listener. The close button records the bean's version code in
 * shared preferences.
 */
package com.branenex.client.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.models.resp.RespUpdateBean;
import com.branenex.client.util.Helper;
import com.branenex.client.util.NetWorkHelper;
import com.branenex.client.util.SharedPreferencesUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class UpdateDlg extends Dialog {
    private Activity mContext;
    private TextView mTxtTitle;
    private TextView mTxtContent;
    private View mBtnOk;
    private View mBtnCancle;
    /**
     * Optional callback; confirm skips it when it is null.
     */
    private OnclickListener mOnclickListener;
    /**
     * Set by setRefreshContent. While it is null, confirm behaves as if there were no network and
     * close stores nothing.
     */
    private RespUpdateBean mUpdateBean;

    public void setOnclickListener(OnclickListener onclickListener) {
        mOnclickListener = onclickListener;
    }

    public interface OnclickListener {
        /**
         * Receives true when the network state was 2, so the caller can handle that case itself.
         */
        void onYesClick(boolean isNet);
    }

    public UpdateDlg(Activity context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    public void setTitle(String title) {
        if (mTxtTitle != null) {
            mTxtTitle.setText(title);
        }
    }

    public void setContent(String content) {
        if (mTxtContent != null) {
            mTxtContent.setText(content);
        }
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View dlgView = inflater.inflate(R.layout.dialog_update, null);
        setContentView(dlgView);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // getDimension returns pixels as a float, which is truncated to int for the window size.
        int w = (int) mContext.getResources().getDimension(R.dimen.dp_290);
        int h = (int) mContext.getResources().getDimension(R.dimen.dp_472);
        lp.width = w;
        lp.height = h;
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        // Back presses and outside taps cannot dismiss the dialog, so it closes only through one
        // of its two buttons.
        setCancelable(false);
        mTxtTitle = (TextView) dlgView.findViewById(R.id.title);
        mTxtContent = (TextView) dlgView.findViewById(R.id.content);
        mBtnOk = dlgView.findViewById(R.id.btn_commit);
        mBtnCancle = dlgView.findViewById(R.id.iv_close);
        mBtnOk.setOnClickListener(v -> {
            int netType = NetWorkHelper.getNetWorkState(mContext.getApplicationContext());
            // network state 0: no connection available
            if (mUpdateBean == null || netType == 0) {
                dismiss();
                Helper.showHints(mContext, "网络连接不可用，请检查网络设置");
                // Click tracking is recorded on every exit path, including this early return.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // on network state 2 the download is left to the listener unless the update is forced
            boolean isNet = netType == 2;
            // For example, a forced update on state 2 starts the service here and the listener
            // still gets true. An unforced update on state 1 starts the service and the listener
            // gets false.
            if (mUpdateBean.is_force_update || !isNet) {
                Intent intent = new Intent(mContext, ServiceUpdate.class);
                // putExtra with a custom object needs the bean type to be Serializable or
                // Parcelable.
                intent.putExtra("download_info", mUpdateBean);
                mContext.startService(intent);
            }
            if (mOnclickListener != null) {
                mOnclickListener.onYesClick(isNet);
            }
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mBtnCancle.setOnClickListener(v -> {
            if (mUpdateBean != null) {
                // The version code is stored under "ignore_code" before dismissing.
                SharedPreferencesUtils.setParam(mContext, "ignore_code", mUpdateBean.apk_version_code);
            }
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public void setRefreshContent(RespUpdateBean bean) {
        mUpdateBean = bean;
        if (bean == null) {
            return;
        }
        // Once the close button is hidden, confirm is the only way out, because the dialog is not
        // cancelable.
        if (mUpdateBean.is_force_update) {
            mBtnCancle.setVisibility(View.GONE);
        }
        if (mTxtTitle != null) {
            mTxtTitle.setText(bean.getUpdate_title());
        }
        if (mTxtContent != null) {
            mTxtContent.setText(bean.update_description);
        }
    }

}
