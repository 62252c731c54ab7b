/*
 * Shows a dialog using the dialog_err layout, with a title, an optional message and one confirm
 * button; neither back press nor outside touches can cancel it. Views are looked up in onCreate,
 * and the setters use them without null checks. Calling setTitle, setMessage or setConfirmText
 * before the dialog is first shown therefore throws NullPointerException. The button only calls
 * the listener and does not dismiss the dialog itself.
 */
package com.branenex.client.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.branenex.client.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

public class MessageDialog extends Dialog {


    private MessageConfirmListener yesClickListener;

    private TextView confirmButton;
    private TextView messageView;
    private TextView titleView;


    public interface MessageConfirmListener {
        void onYesClick();
    }

    public MessageDialog(Context context) {
        super(context);

    }

    private void setupClickListener() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Instrumentation brackets the click; the analytics event is sent after the
                // listener returns.
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                if (yesClickListener != null) {
                    yesClickListener.onYesClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void bindViews() {
        titleView = findViewById(R.id.root_title);
        messageView = findViewById(R.id.tv_message);
        confirmButton = findViewById(R.id.btn_ok);
    }

    public void setConfirmText(String text) {
        confirmButton.setText(text);
    }

    /**
     * String overload of Dialog's setTitle; String arguments resolve here.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setOnYesClickListener(MessageConfirmListener listener) {
        yesClickListener = listener;
    }

    public void setMessage(String message) {
        // A null or empty message hides the view.
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        } else {
            messageView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_err);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Views must be bound before the listener is attached to the button.
        bindViews();
        setupClickListener();
    }
}
