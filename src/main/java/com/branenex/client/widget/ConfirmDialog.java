/*
 * Shows a dialog with a title, an optional message and one confirm button, which neither back
 * press nor outside touches can cancel. Views are looked up only in onCreate, and the text setters
 * skip null views. Text set before the dialog is first shown therefore has no effect. A button
 * click only reports to the listener; dismissing the dialog is left to that listener.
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

public class ConfirmDialog extends Dialog {


    private OnYesClickListener yesClickListener;

    private TextView confirmButton;
    private TextView messageView;
    private TextView titleView;

    public interface OnYesClickListener {
        void onYesClick();
    }

    public ConfirmDialog(Context context) {
        super(context);

    }

    private void setupClickListener() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Performance instrumentation brackets the click, and the analytics click event is
                // recorded after the listener has run.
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
        if (confirmButton != null) {
            confirmButton.setText(text);
        }
    }

    /**
     * This takes a String, so it overloads Dialog's CharSequence setTitle rather than overriding
     * it; a String argument resolves to this version.
     */
    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setOnYesClickListener(OnYesClickListener listener) {
        yesClickListener = listener;
    }

    public void setMessage(String message) {
        if (messageView != null) {
            // A null or empty message hides the message view instead of showing blank text.
            if (!TextUtils.isEmpty(message)) {
                messageView.setText(message);
                messageView.setVisibility(View.VISIBLE);
            } else {
                messageView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm_v1);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        bindViews();
        setupClickListener();
    }
}
