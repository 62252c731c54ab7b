/*
 * Shows a dialog where the user types a redeem code and sends it, with the device serial number
 * and MAC address from the cached user profile, to ApiManager's redeemRenewCode. Submitting fires
 * the request and closes the dialog at once; the asynchronous callback then uses the Context
 * stored in onAttach to show either a success dialog or a toast. A registered ReLoadListener is
 * told to reload after a successful redeem, and each lifecycle override forwards to the analytics
 * helpers after calling super.
 */
package com.branenex.client.views.pay.view;

import app.api.ApiManager;
import app.api.ResponseCallback;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.branenex.client.R;
import com.branenex.client.models.pojo.Device;
import com.branenex.client.models.pojo.RenewTime;
import com.branenex.client.models.pojo.UserProfile;
import com.branenex.client.views.pay.PaymentSuccessDialog;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

import java.util.HashMap;

import app.util.ToastUtils;
import app.util.SensorsTracker;
import app.util.AppUtil;

public class ExchangeCodePopWindow extends DialogFragment {

    // 设备序列号
    private String serial_number = "";
    // 设备mac地址
    private String mac_address = "";
    /**
     * Stored in onAttach and used by the request callback, which can run after the dialog is
     * dismissed, so toasts and dialogs there rely on this saved host Context.
     */
    private Context context;
    private TextView tv_cancle;
    private TextView tv_commit;
    private EditText mEtNum;
    /**
     * Called without a null check when a redeem succeeds, so setLoadListener has to be called
     * before a success response can arrive.
     */
    private ReLoadListener loadListener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Builds the same success dialog as the redeem callback but with fixed one-month text; a color
     * of 0 is fully transparent ARGB, so the window background shows nothing.
     */
    private void showExChangeSucDlg() {
        final PaymentSuccessDialog paymentSuccessDialog = new PaymentSuccessDialog(context);
        paymentSuccessDialog.show();
        paymentSuccessDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        paymentSuccessDialog.setContent("会员增加 1 个月");
        paymentSuccessDialog.setTitle("兑换成功");
    }


    /**
     * The null check makes this safe to call before onViewCreated has bound the field; the cursor
     * is reset to the start of the now empty text.
     */
    public void clearInput() {
        if (mEtNum != null) {
            mEtNum.setText("");
            mEtNum.setSelection(0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.exchange_code_layout, container, false);
        return inflate;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_cancle = view.findViewById(R.id.tv_cancle);
        tv_commit = view.findViewById(R.id.tv_commit);
        mEtNum = view.findViewById(R.id.et_num);
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                // The text is read here before clearInput empties the field, so the request
                // carries what the user typed even though the dialog closes right after.
                getData(mEtNum.getText().toString());

                dismissAllowingStateLoss();
                clearInput();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                dismissAllowingStateLoss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
        mEtNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Setting the text again triggers this method a second time, but the text is now
                // 16 characters long, so it stops there. Pasting 20 characters keeps the first 16
                // and puts the cursor at 16.
                if (s.toString().length() > 16) {
                    String substring = s.toString().substring(0, 16);
                    mEtNum.setText(substring);
                    mEtNum.setSelection(mEtNum.getText().toString().length());
                    AppUtil.showToast(context, "最多输入16个字");
                }
            }
        });
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }


    /**
     * If the profile or its device is null, the serial number and MAC address keep their last
     * values, which start as empty strings.
     */
    public void getData(final String str) {
        UserProfile userProfile = ApiManager.getInstance().getUserProfile();
        if (userProfile != null) {
            Device device = userProfile.getDevice();
            if (device != null) {
                serial_number = device.getSerialNumber();
                mac_address = device.getMacAddress();
            }
        }
        ApiManager.getInstance().redeemRenewCode(str, serial_number, mac_address, new ResponseCallback<RenewTime>() {
            @Override
            public void onSucceed(int code, String msg, RenewTime renewTime) {
                // The result follows from the pair of code and body. A code of 200 with a
                // RenewTime counts as success. A code of 888 without a body, any other pair, and
                // onFailed all show the same invalid-code toast.
                if (code == 888 && renewTime == null) {
                    ToastUtils.show(context, "兑换码无效", Toast.LENGTH_SHORT);
                } else if (code == 200 && renewTime != null) { // 换兑成功
                    loadListener.reLoad();
                    final PaymentSuccessDialog paymentSuccessDialog = new PaymentSuccessDialog(context);
                    paymentSuccessDialog.show();
                    paymentSuccessDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    paymentSuccessDialog.setContent("会员增加 " + renewTime.getTime() + " 天");
                    paymentSuccessDialog.setTitle("兑换成功");
                    // The day count is stored as a String (getTime() + ""), even though the map
                    // accepts any Object.
                    HashMap<String, Object> stringStringHashMap = new HashMap<>();
                    stringStringHashMap.put("exchange_days", renewTime.getTime() + "");
                    SensorsTracker.getInstance().trackMap("exchange_success", stringStringHashMap);
                } else {
                    // 兑换码无效
                    ToastUtils.show(context, "兑换码无效", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailed(int code, String msg, Object data) {
                ToastUtils.show(context, "兑换码无效", Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Implemented by the host so it can refresh its own data after a successful redeem.
     */
    public interface ReLoadListener {
        void reLoad();
    }

    public void setLoadListener(ReLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * This and the following lifecycle overrides call super first and then report the state change
     * to the Sensors fragment tracker.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
