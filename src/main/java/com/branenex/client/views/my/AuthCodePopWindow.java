/*
 * Shows a dialog where the user enters an authorization code to activate a Bluetooth device. The
 * confirm button sends the typed text through getData to ApiManager. A result of 200 calls the
 * ReloadListener, shows a success toast and dismisses the dialog, and other results appear in an
 * inline error line. Input is cut to 16 characters as it is typed. setReloadListener must be
 * called before confirming, otherwise getData sends nothing.
 */
package com.branenex.client.views.my;

import app.api.ApiManager;
import app.api.ResponseCallback;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.branenex.client.R;
import com.branenex.client.item.bean.ToastBean;
import com.branenex.client.models.pojo.UserAuthCode;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.SensorsTracker;
import app.util.ToastUtils;

/**
 * 输入蓝牙授权码激活设备的弹窗
 */

public class AuthCodePopWindow extends DialogFragment {

    /**
     * Stored in onAttach and used as the context for custom toasts.
     */
    private Context mContext;
    private TextView txtxCancel, txtxSure, errorTV;
    private EditText authcodeEdt;
    private AuthCodePopWindow.ReloadListener reloadListener;
    public void setReloadListener(AuthCodePopWindow.ReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }
    public void getData(String code) {
        if (reloadListener == null) {
            return;
        }
        // Clears any earlier error before each request.
        showError("");
        ApiManager.getInstance().getUserAuthCode(code, new ResponseCallback<UserAuthCode>() {
            @Override
            public void onFailedReal(int code, String tip, Object t) {
                // Codes other than 500 are shown from this callback; code 500 is shown by onFailed
                // below.
                if (code != 500) {
                    showError(tip);
                }
            }

            @Override
            public void onSucceed(int code, String tip, UserAuthCode t) {
                // Only code 200 counts as activation. Other success-path codes show the server
                // message as an error and keep the dialog open.
                if (code == 200) {
                    reloadListener.reLoad();
                    showToast(t.getMessage(),true);
                    // This dismissal does not throw if the response arrives after state was saved.
                    dismissAllowingStateLoss();
                } else {
                    showError(t.getMessage());
                }
            }

            @Override
            public void onFailed(int code, String message, Object o) {
                if (code == 500) {
                    showError(message);
                }
            }
        });
    }
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_auth_code, container, false);

        return rootView;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title view is found using an id from androidx.media's R class, so the layout must
        // contain a view with that id.
        TextView txtxTitle = view.findViewById(androidx.media.R.id.title);
        txtxTitle.setText("激活蓝牙设备");
        txtxCancel = view.findViewById(R.id.txtx_cancel);
        txtxSure = view.findViewById(R.id.txtx_sure);
        authcodeEdt = view.findViewById(R.id.edt);
        authcodeEdt.setHint("输入蓝牙授权码");
        errorTV = view.findViewById(R.id.error);

        txtxSure.setOnClickListener(this::onConfirmClick);
        txtxCancel.setOnClickListener(this::onCancelClick);
        authcodeEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // Longer text is cut to its first 16 characters and the cursor is moved to the
                // end. For example, pasting 20 characters keeps 16. The setText call re-enters
                // this watcher, but 16 characters passes the check, so the toast shows once.
                if (content.length() > 16) {
                    authcodeEdt.setText(content.substring(0, 16));
                    authcodeEdt.setSelection(authcodeEdt.getText().toString().length());
                    showToast("最多输入16个字",true);
                }
            }
        });


        SensorsTracker.getInstance().trackSettingUnauthorizedShow();
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @SensorsDataInstrumented
    private void onConfirmClick(View v) {
        String code = authcodeEdt.getText().toString();
        getData(code);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCancelClick(View v) {
        dismissAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * A null or empty tip hides the error line; any other text shows it.
     */
    private void showError(String tip) {
        if (tip == null || tip.isEmpty()) {
            errorTV.setVisibility(View.GONE);
        } else {
            errorTV.setVisibility(View.VISIBLE);
            errorTV.setText(tip);
        }
    }

    private void showToast(String text, boolean state) {
        // state selects the success or error icon for the custom toast.
        ToastUtils.showCustomToast(mContext, new ToastBean("follow_toast", state ? R.drawable.toast_success : R.drawable.toast_error, "", text));
    }

    /**
     * Implemented by the host to refresh its data after a successful activation.
     */
    public interface ReloadListener {
        public void reLoad();
    }
}
