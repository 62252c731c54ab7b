/*
 * Shows a message with one confirm button in a full-width window anchored to the bottom of the
 * screen, and passes the button click to a caller-supplied ConfirmListener. onCreate first styles
 * the window, then inflates the layout, fills in the message and wires the button to this dialog's
 * onClick. The listener is called without a null check, so setConfirmListener must run before the
 * user can tap confirm.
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
import android.widget.TextView;

import com.branenex.client.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;

@QAPMInstrumented
public class ConfirmTextDialog extends Dialog implements View.OnClickListener {
    /**
     * Kept because the layout is inflated later, in onCreate, not in the constructor.
     */
    private Context context;
    private String message;
    private ConfirmListener confirmListener;

    public ConfirmTextDialog(Context context, int themeResId, String message) {
        super(context, themeResId);
        this.context = context;
        this.message = message;
    }

    /**
     * 根据屏幕大小调整Dialog的大小
     */
    private void applyWindowStyle() {
        Window dialogWindow = getWindow();
        // getWindow can return null; styling is then skipped and the dialog keeps its theme
        // defaults.
        if (null == dialogWindow)
            return;
        // 设置窗口动画
        dialogWindow.setWindowAnimations(2131886898);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int screenWidth;

        screenWidth = WindowManager.LayoutParams.MATCH_PARENT;

        dialogWindow.setGravity(Gravity.BOTTOM);
        // With the decor padding cleared and the width set to MATCH_PARENT, the content reaches
        // both screen edges.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        lp.width = screenWidth;
        dialogWindow.setTitle("");
        dialogWindow.setAttributes(lp);
    }

    private void initView() {
        LinearLayout layout = (LinearLayout)View.inflate(context, 2131493134, null);
        TextView messageText = layout.findViewById(R.id.text_dialog_message);
        messageText.setText(message);
        View confirmButton = layout.findViewById(R.id.button_confirm);
        confirmButton.setOnClickListener(this);
        setContentView(layout);
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        QAPMActionInstrumentation.onClickEventEnter(view, this);
        // The confirm click does not dismiss the dialog; closing it is left to the listener.
        confirmListener.onConfirm(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        QAPMActionInstrumentation.onClickEventExit();
    }

    public interface ConfirmListener {
        void onConfirm(View view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyWindowStyle();
        initView();
    }
}
