/*
 * Non-cancelable confirm dialog with an optional title, a message, and yes and cancel buttons. The
 * setters only store text and visibility in fields; initViews copies them into the views once, in
 * onCreate, so the setters must be called before the dialog is first shown. Later setter calls do
 * not reach the views. The listener is read at click time, so it can be set at any point.
 */
package com.branenex.client.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.branenex.client.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class ConfirmDialog2 extends Dialog {
    private ConfirmListener listener;
    private String title = "";
    private String message = "";
    private String cancel = "取消";
    private String ok = "确定";
    private TextView titleView;
    private TextView messageView;
    private TextView okView;
    private TextView cancelView;
    private boolean titleVisible = true;
    private boolean cancelVisible = true;

    public ConfirmDialog2(Context context) {
        super(context);
    }

    private void bindListeners() {
        // Each button notifies the listener if one is set, then dismisses the dialog; because back
        // and outside touches are blocked below, these buttons are what closes it.
        okView.setOnClickListener(v0 -> {
            if (listener != null) {
                listener.onYesClick();
            }
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v0);
        });
        cancelView.setOnClickListener(v0 -> {
            if (listener != null) {
                listener.onCancelClick();
            }
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v0);
        });
    }

    private void initViews() {
        titleView = findViewById(R.id.title);
        messageView = findViewById(R.id.message);
        okView = findViewById(R.id.yes);
        cancelView = findViewById(R.id.no);

        titleView.setText(title);
        messageView.setText(message);
        okView.setText(ok);
        cancelView.setText(cancel);

        // GONE rather than INVISIBLE, so a hidden title or cancel button frees its space.
        titleView.setVisibility(titleVisible ? View.VISIBLE : View.GONE);
        cancelView.setVisibility(cancelVisible ? View.VISIBLE : View.GONE);
    }

    public void setCancelText(String cancel) {
        this.cancel = cancel;
    }

    public void setCancelVisible(boolean visible) {
        cancelVisible = visible;
    }

    public void setYesText(String ok) {
        this.ok = ok;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public void setTitleText(String title) {
        this.title = title;
    }

    public void setTitleVisible(boolean visible) {
        titleVisible = visible;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm2);
        if (getWindow() != null) {
            // The transparent window background leaves only the layout's own drawing visible.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Together these block back-key and outside-touch dismissal.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initViews();
        bindListeners();
    }

    /**
     * Also used as the listener type of DualButtonDialog.
     */
    public interface ConfirmListener {
        void onCancelClick();

        void onYesClick();
    }
}
