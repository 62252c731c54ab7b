/*
 * Shows a small code-entry popup for redeeming a membership code and sends the typed code to the
 * server with the device's serial number and MAC address. Commit hands the code to getData, closes
 * the window and clears the input; cancel only closes it. On success, getData's callback calls the
 * ReLoadListener, shows a dialog with the added days and records an analytics event. Every other
 * answer, and every failed request, shows the same invalid-code toast.
 */
package com.branenex.client.pay.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branenex.client.R;
import com.branenex.client.api.APICallback;
import com.branenex.client.api.APIManager;
import com.branenex.client.models.pojo.Device;
import com.branenex.client.models.pojo.RenewTime;
import com.branenex.client.pay.PaymentSuccessDialog;
import com.branenex.client.util.SensorsDataUtil;
import com.branenex.client.util.ToastUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.HashMap;

//兑换码
public class ExchangeCodePopWindow extends PopupWindow {
    private VerificationCodeView codeview;
    private View view;
    private TextView tv_commit;
    private TextView tv_cancle;
    private ReLoadListener loadListener;
    private Activity context;
    /**
     * Sent as empty strings when the account has no device; once filled, they keep the last
     * device's values on later calls.
     */
    private String serial_number = "";
    private String mac_address = "";

    public ExchangeCodePopWindow(Activity context) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.exchange_pop_window_layout, null);
        tv_cancle = view.findViewById(R.id.tv_cancle);
        tv_commit = view.findViewById(R.id.tv_commit);
        codeview = view.findViewById(R.id.icv);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        // Focusable plus INPUT_METHOD_NEEDED lets the soft keyboard open for the code view, and
        // ADJUST_RESIZE resizes the window around it.
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setOutsideTouchable(true);
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is read before clearInput wipes it; the request is asynchronous, so the
                // window closes without waiting for the answer.
                getData(codeview.getInputContent());
                dismiss();
                clearInput();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    public void setLoadListener(ReLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public interface ReLoadListener {
        void reLoad();
    }

    public void getData(String code) {
        Device device = APIManager.getInstance().getAccount().getDevice();
        if (device != null) {
            serial_number = device.getSerialNumber();
            mac_address = device.getMacAddress();
        }
        APIManager.getInstance().referMemCode(code, serial_number, mac_address, new APICallback<RenewTime>() {
            @Override
            public void onSucceed(int code, String msg, RenewTime obj) {
                // Only code 200 with a non-null body counts as success; 888 without a body and
                // every other combination end in the same invalid-code toast.
                if (code == 888 && obj == null) {
                    ToastUtils.showToast(context, "兑换码无效", 0);
                } else if (code == 200 && obj != null) {
                    loadListener.reLoad();
                    PaymentSuccessDialog dialog = new PaymentSuccessDialog(context);
                    dialog.show();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // Uses the server's day count, e.g. a time of 30 gives "会员增加 30 天".
                    dialog.setContent("会员增加 " + obj.getTime() + " 天");
                    dialog.setTitle("兑换成功");
                    // The day count goes in as a string under exchange_days for the
                    // exchange_success event.
                    HashMap mHashMap = new HashMap();
                    mHashMap.put("exchange_days", obj.getTime() + "");
                    SensorsDataUtil.getInstance().trackWithPublicData("exchange_success", mHashMap);
                } else {
                    ToastUtils.showToast(context, "兑换码无效", 0);
                }
            }

            @Override
            public void onFailed(int code, String message, Object obj) {
                ToastUtils.showToast(context, "兑换码无效", 0);
            }
        });
    }

    public void clearInput() {
        if (codeview != null) {
            codeview.clearInputContent();
        }
    }


    /**
     * Same success dialog with a fixed one-month text instead of the server's day count.
     */
    private void showExChangeSucDlg() {
        PaymentSuccessDialog dialog = new PaymentSuccessDialog(context);
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContent("会员增加 1 个月");
        dialog.setTitle("兑换成功");
    }
}
