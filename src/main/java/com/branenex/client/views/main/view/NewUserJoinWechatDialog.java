/*
 * Shows a bottom-anchored, non-cancelable promotion dialog whose title, button text, image, target
 * action and tracking type all come from a feature-flag parameter bean. show() counts each display
 * in preferences, and setupContent reads that count to decide whether the ignore option is
 * visible. Because Dialog.show() runs onCreate on the first display before the increment, the
 * value read is the number of earlier displays. The confirm button routes to the flag's action,
 * the ignore button stores a preference flag, and each button dismisses the dialog and reports the
 * click to analytics.
 */
package com.branenex.client.views.main.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.branenex.client.databinding.DialogNewUserJoinWechatBinding;
import com.branenex.client.models.pojo.FeatureFlagBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.AppUtil;
import app.util.PrefsUtils;
import app.util.SchemeRouter2;
import app.util.SensorsTracker;

public class NewUserJoinWechatDialog extends Dialog {

    private Context context;
    private FeatureFlagBean.FeatureFlagParamBean featureFlagParam;

    public NewUserJoinWechatDialog(Context context, FeatureFlagBean.FeatureFlagParamBean featureFlagParam) {
        super(context, 2131886890);
        this.context = context;
        this.featureFlagParam = featureFlagParam;
    }

    private void setupWindow() {
        Window window = getWindow();
        // With no window, the layout tweaks and the setCancelable call below are all skipped.
        if(window == null) return;

        window.setWindowAnimations(2131886898);
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        // Clearing the decor padding together with the MATCH_PARENT width lets the content span
        // the full screen width along the bottom edge.
        window.getDecorView().setPadding(0, 0, 0, 0);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setTitle("");
        window.setAttributes(params);
        setCancelable(false);

    }

    private void setupContent() {
        // Example: on the fourth display, three earlier show() calls have stored 3, and since
        // onCreate runs before this display's increment, the value read here is 3.
        int count = (int) PrefsUtils.get(context, "show_new_user_join_wechat_dialog_count", 0);
        DialogNewUserJoinWechatBinding binding = DialogNewUserJoinWechatBinding.inflate(this.getLayoutInflater());



        binding.tvDialogTitle.setText(featureFlagParam.getTitle());
        binding.wxGroupOpenGuideTv.setText(featureFlagParam.getButton());
        AppUtil.loadImage(context, binding.wxGroupImage, featureFlagParam.getImage(), 0);

        binding.wxGroupOpenGuideTv.setOnClickListener(this::onConfirmClick);
        // The ignore option only appears after the dialog was shown at least three times.
        if (count >= 3) {
            binding.wxGroupNoSearchTv.setVisibility(View.VISIBLE);
        } else {
            binding.wxGroupNoSearchTv.setVisibility(View.GONE);
        }
        binding.wxGroupNoSearchTv.setOnClickListener(this::onIgnoreClick);
        binding.ivClose.setOnClickListener(this::onCloseClick);

        setContentView(binding.getRoot());
        // The popup-view event is sent once per dialog instance, because onCreate runs only on its
        // first show.
        SensorsTracker.getInstance().trackViewPopup(featureFlagParam.getType());
    }

    @SensorsDataInstrumented
    private void onConfirmClick(View v) {
        SensorsTracker.getInstance().trackAddWechatEntranceClick(featureFlagParam.getType());
        SchemeRouter2.skipTo(context, featureFlagParam.getAction(), "");
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onIgnoreClick(View v) {
        // This class only writes the flag and never reads it back.
        PrefsUtils.put(context, "new_user_join_wechat_dialog_ignore", true);
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCloseClick(View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        setupContent();
    }

    @Override
    public void show() {
        super.show();
        // The count is stored after super.show(), so a first display reads 0 in setupContent and
        // leaves 1 saved.
        int count = (int) PrefsUtils.get(context, "show_new_user_join_wechat_dialog_count", 0);
        PrefsUtils.put(context, "show_new_user_join_wechat_dialog_count", count + 1);
    }


}
