/*
 * Lets the user pick a measurement on a ruler in a full-width bottom window that back presses and
 * outside taps cannot cancel, then hands the picked number to a ValueConfirmListener. layoutType
 * chooses one of three layouts, and scaleValue sets where the ruler starts. The ruler's callbacks
 * keep the latest text in inputValue; confirm strips kg and cm units, parses the rest as a float
 * and passes it on, or 0 when parsing fails.
 */
package com.branenex.client.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.branenex.client.R;
import com.branenex.client.widget.CustomRulerView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;

@QAPMInstrumented
public class RulerValueDialog extends Dialog implements View.OnClickListener{
    private ValueConfirmListener valueListener;
    /**
     * Starting ruler position; it may be set before onCreate and is applied in initView.
     */
    private float scaleValue = 0.0f;
    private int layoutType = 0;
    private String inputValue;
    private Context context;
    private CustomRulerView rulerView;

    public RulerValueDialog(Context context, int themeResId, int layoutType) {
        super(context, themeResId);
        this.context = context;
        this.layoutType = layoutType;
    }

    public float getScaleValue() {
        return scaleValue;
    }

    public void setScaleValue(float scaleValue) {
        this.scaleValue = scaleValue;
        // rulerView is null until initView runs, so before that the value is only stored.
        if (rulerView != null) {
            rulerView.setFirstScale(scaleValue);
        }
    }

    /**
     * 根据屏幕大小调整Dialog的大小
     */
    private void applyWindowStyle() {
        Window dialogWindow = getWindow();
        if (null == dialogWindow)
            return;
        // 设置窗口动画
        dialogWindow.setWindowAnimations(2131886898);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int screenWidth;

        screenWidth = WindowManager.LayoutParams.MATCH_PARENT;

        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        lp.width = screenWidth;
        dialogWindow.setTitle("");
        // Because the dialog cannot be cancelled and onClick does not dismiss, closing it is left
        // to the listener.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        dialogWindow.setAttributes(lp);
    }

    private void initView() {
        LinearLayout layout;
        // Values 1 and 2 pick their own layouts; 0 and any other value use the default one.
        switch (layoutType) {
            case 1:
                layout = (LinearLayout)View.inflate(context, 2131493136, null);
                break;
            case 2:
                layout = (LinearLayout)View.inflate(context, 2131493137, null);
                break;
            default:
                layout = (LinearLayout)View.inflate(context, 2131493135, null);
                break;
        }
        View confirmButton = layout.findViewById(R.id.button_confirm);
        confirmButton.setOnClickListener(this);
        rulerView = layout.findViewById(R.id.rv_dialog_custom);
        rulerView.setFirstScale(scaleValue);
        // Both callbacks store the text, so inputValue holds whatever the ruler reported last,
        // confirmed or not.
        rulerView.setOnChooseResulterListener(new CustomRulerView.OnResultChooseListener() {
            @Override
            public void onResultConfirmed(String result) {
                inputValue = result;
            }

            @Override
            public void onResultChanged(String result) {
                inputValue = result;
            }
        });
        setContentView(layout);
    }

    public void setValueListener(ValueConfirmListener valueListener) {
        this.valueListener = valueListener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        QAPMActionInstrumentation.onClickEventEnter(view, this);
        float num = 0.0f;
        try {
            // Example: " 65.5kg " trims to "65.5kg", loses the unit and parses to 65.5; if the
            // ruler never reported, inputValue is null, trim throws, and the catch keeps num at 0.
            String value = inputValue.trim().replaceAll("kg", "").replaceAll("cm", "");
            num = Float.parseFloat(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listener is called without a null check, so setValueListener must run before confirm
        // is tapped.
        valueListener.onConfirm(view, num);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        QAPMActionInstrumentation.onClickEventExit();
    }

    public interface ValueConfirmListener {
        void onConfirm(View view, float value);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyWindowStyle();
        initView();
    }
}
