/*
 * Shows a non-cancelable, centred confirmation dialog that asks whether speed may be adjusted
 * automatically and reports the answer plus a remember checkbox state. Callers go through the
 * static show method, which skips the call if a dialog with the same tag is already attached, then
 * calls configure before showing. Listener, mode and range live only in fields, not in the
 * arguments bundle. A recreated instance therefore has no listener and closes itself in onCreate.
 * Both buttons call the listener and then dismiss.
 */
package com.branenex.client.views.living.autoset;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.branenex.client.R;
import com.branenex.client.models.pojo.Course;
import com.branenex.client.views.living.bean.LivingRoomSpeedSuggestBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zennovan.frame.baseui.mvp.View.BaseDialogFragment;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

import app.util.ImageUtils;

public class AutoControlDialog extends BaseDialogFragment {
    /**
     * Only mode 1 replaces the title, hint and button texts; any other value keeps the texts from
     * the layout.
     */
    private int mode = 1;
    /**
     * Must run before the dialog is shown, because onViewCreated reads these fields to build the
     * texts and the click handlers.
     */
    public void configure(SpeedChoiceListener listener, int mode, Course.Range range) {
        this.listener = listener;
        this.mode = mode;
        this.range = range;
    }

    private Course.Range range;

    private DisplayMetrics metrics = new DisplayMetrics();
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        // A restored instance has lost its listener, mode and range, so it is closed right away.
        if (savedInstanceState != null && listener == null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_speed_choice;
    }


    private SpeedChoiceListener listener;

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            //设置 dialog宽高
            Window window = dialog.getWindow();
            if (window != null) {

                WindowManager.LayoutParams wlp = window.getAttributes();

                window.setGravity(Gravity.CENTER);

                window.getDecorView().setPadding(0, 0, 0, 0);

                // The width is a fixed 443 dp converted to pixels, and the height follows the
                // content.
                wlp.width = ImageUtils.dpToPx(443.0F);
                wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

                window.setTitle("");
                window.setAttributes(wlp);
                // Back presses and outside touches do not close the dialog, so only the two
                // buttons can dismiss it.
                setCancelable(false);
            }

        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView textView = view.findViewById(androidx.media.R.id.title);
        TextView hint = view.findViewById(R.id.hint);
        TextView no = view.findViewById(R.id.no);
        TextView yes = view.findViewById(R.id.yes);
        CheckBox checkBox = view.findViewById(R.id.isRemember);
        if(mode==1) {
            textView.setText("允许自动调节速度？");
            // The speed range sentence is appended only when a range exists and both its minimum
            // and maximum strings are non-empty; otherwise the shorter hint is used.
            if(range!=null&&!TextUtils.isEmpty(range.getMaxVal())&&!TextUtils.isEmpty(range.getMinVal())){
                hint.setText("允许后，跑步机会跟随建议自动调节速度，可随时根据实际情况关闭自动调节。\n 本次课程的速度范围是"+range.getMinVal()+" 到 "+range.getMaxVal()+"最高速度");
            }else{
                hint.setText("允许后，跑步机会跟随建议自动调节速度，可随时根据实际情况关闭自动调节。");
            }
            no.setText("拒绝");
            yes.setText("允许");
        }


        no.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                // Without a listener the click does nothing and the dialog stays open, since
                // dismissal happens only inside this check.
                if (listener != null) {
                    // The first argument is the allow/deny answer and the second is the checkbox
                    // state, which the receiver treats as the remember flag.
                    listener.onChoice(false, checkBox.isChecked());
                    dismissAllowingStateLoss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                if (listener != null) {
                    listener.onChoice(true, checkBox.isChecked());
                    dismissAllowingStateLoss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });

    }

    public static void show(FragmentManager fragmentManager, SpeedChoiceListener listener, int mode, Course.Range range) {

        // A fragment already registered under this tag means a dialog is pending or visible, so a
        // second one is not stacked.
        if (fragmentManager.findFragmentByTag("AutoControlDialog") != null)
            return;

        AutoControlDialog dialog = new AutoControlDialog();
        dialog.configure(listener, mode, range);
        dialog.show(fragmentManager, "AutoControlDialog");

    }
    /**
     * Callback pair: onSuggestion hands over the suggestion to apply later, and onChoice delivers
     * the user's answer.
     */
    public interface SpeedChoiceListener {
        void onChoice(boolean isEnable, boolean remember);

        void onSuggestion(LivingRoomSpeedSuggestBean b);
    }
}
