/*
 * Non-cancelable two-button dialog whose text is stored in fields and copied into the views by
 * onCreate. It borrows its listener type from ConfirmDialog2, but unlike ConfirmDialog2, neither
 * click handler dismisses the dialog. It stays open until dismiss() is called from outside, for
 * example by the listener.
 */
package com.branenex.client.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.branenex.client.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

public class DualButtonDialog extends Dialog {
    private ConfirmDialog2.ConfirmListener listener;
    private String message = "";
    private String title = "";
    private String cancelText = "取消";
    private String okText = "确定";
    private TextView titleView;
    private TextView okView;
    private TextView cancelView;

    public DualButtonDialog(Context context) {
        super(context);
    }

    private void bindListeners() {
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The QAPM enter and exit calls bracket the handler body; the analytics track call
                // runs after the listener.
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                if (listener != null) {
                    listener.onYesClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

                QAPMActionInstrumentation.onClickEventExit();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                if (listener != null) {
                    listener.onCancelClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

                QAPMActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void initViews() {
        // The title string is written into the view with id message, which is the only text view
        // looked up besides the two buttons.
        titleView = findViewById(R.id.message);
        okView = findViewById(R.id.yes);
        cancelView = findViewById(R.id.no);

        titleView.setText(title);
        okView.setText(okText);
        cancelView.setText(cancelText);
    }

    /**
     * Text setters take effect only if called before the first show, because initViews reads the
     * fields once in onCreate.
     */
    public void setCancelText(String cancel) {
        this.cancelText = cancel;
    }

    public void setOkText(String ok) {
        this.okText = ok;
    }

    public void setTitleText(String title) {
        this.title = title;
    }

    public void setListener(ConfirmDialog2.ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_dual_buttons);
        // Back key and outside touches are ignored, so only code can close the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initViews();
        bindListeners();
    }
}
