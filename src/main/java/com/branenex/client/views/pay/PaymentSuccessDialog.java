/*
 * Shows a fixed-size success dialog whose content and title are set by callers, and steers the
 * user towards adding a WeChat account. The constructor only keeps the context and creates a
 * WeChat API handle; the views are built in initView, which onCreate runs, so setContent and
 * setTitle work only after the first show(). The back key cannot cancel the dialog. Both of its
 * buttons dismiss it and post RefreshPayEvent(true) on the default EventBus, and the confirm
 * button also copies the account name and either toasts advice or opens a tip dialog that can
 * launch WeChat.
 */
package com.branenex.client.views.pay;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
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
import com.branenex.client.ui.view.CommonDialog;
import com.branenex.client.ui.view.CommonTipDialog;
import com.branenex.client.util.ToastUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class PaymentSuccessDialog extends Dialog {
    private ImageView mImgBtnClose;
    private TextView tv_commit;
    private TextView mTvContent;
    private TextView mTvTitle;
    private Context context;
    private CommonTipDialog mTipWXAddDialog;
    private IWXAPI iwxapi;

    public PaymentSuccessDialog(Context context) {
        super(context);
        this.context = context;
        iwxapi = WXAPIFactory.createWXAPI(context, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    public void initView() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.pay_success_window_layout, null);
        setContentView(inflate);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // getDimension returns pixels for dp_295 and dp_328; the int cast drops the fraction
        // before they become the window's width and height.
        int width = (int) context.getResources().getDimension(R.dimen.dp_295);
        int height = (int) context.getResources().getDimension(R.dimen.dp_328);
        lp.width = width;
        lp.height = height;
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        setCancelable(false);

        mImgBtnClose = inflate.findViewById(R.id.iv_close);
        tv_commit = inflate.findViewById(R.id.btn_commit);
        mTvContent = inflate.findViewById(R.id.content);
        mTvTitle = inflate.findViewById(R.id.title);
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clipboard is filled before the install check, so the name can be pasted on
                // both branches, including the toast path that asks the user to paste it
                // elsewhere.
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("spaxlabe", "sample_cs");
                cmb.setPrimaryClip(mClipData);
                if (!iwxapi.isWXAppInstalled()) {
                    Toast("未安装微信，请打开备忘录粘贴记录微信号");
                } else {
                    showWxAddDialog();
                }
                // This dialog is dismissed even when the tip dialog has just been opened, and the
                // refresh event is posted on either branch.
                dismiss();
                EventBus.getDefault().post(new RefreshPayEvent(true));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mImgBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                EventBus.getDefault().post(new RefreshPayEvent(true));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    public void setContent(String content) {
        mTvContent.setText(content);
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }


    /**
     * Asks the package manager for WeChat's launch intent and starts it; an
     * ActivityNotFoundException falls back to the same paste-it-yourself toast.
     */
    private void getWechatApi() {
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast("未安装微信，请打开备忘录粘贴记录微信号");
        }
    }

    private void Toast(String hint) {
        ToastUtils.showToast(context, hint, 0);
    }

    /**
     * The tip dialog is created and its texts set only on the first call and reused afterwards,
     * while the click listener is replaced on every call; yes launches WeChat then closes the tip,
     * and cancel only closes it.
     */
    private void showWxAddDialog() {
        if (mTipWXAddDialog == null) {
            mTipWXAddDialog = new CommonTipDialog(context);
            mTipWXAddDialog.setMessage("微信号 sample_cs 已复制，请到微信添加好友页面粘贴并搜索");
            mTipWXAddDialog.setCommit("打开微信");
            mTipWXAddDialog.setCancle("取消");
        }
        mTipWXAddDialog.setOnclickListener(new CommonDialog.OnclickListener() {
            @Override
            public void onCancleClick() {
                mTipWXAddDialog.cancel();
            }

            @Override
            public void onYesClick() {
                getWechatApi();
                mTipWXAddDialog.cancel();
            }
        });
        mTipWXAddDialog.show();
    }
}
