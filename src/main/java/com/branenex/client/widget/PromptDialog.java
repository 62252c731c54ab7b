/*
 * Prompt dialog with a title, an optional subtitle and up to two buttons, built from constructor
 * arguments. onCreate inflates dialog_prompt, and updateViews applies the texts once; a blank
 * button text hides that button. Both buttons route to the one onClick, which passes the clicked
 * view to the listener without dismissing the dialog.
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
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented;

import app.util.FormatUtils;

@QAPMInstrumented
public class PromptDialog extends Dialog implements View.OnClickListener {
    private String title;
    private String firstButtonText;
    private String secondButtonText;
    private String subtitle = null;

    public PromptDialog(Context context, int themeResId, OnPromptClickListener onPromptClickListener, String title, String first, String second) {
        super(context, themeResId);

        // The listener may be null; clicks then only reach the analytics tracking.
        this.listener = onPromptClickListener;
        this.title = title;
        this.firstButtonText = first;
        this.secondButtonText = second;
    }

    private void updateViews() {
        TextView first = findViewById(R.id.first);
        first.setOnClickListener(this);
        TextView second = findViewById(R.id.second);
        second.setOnClickListener(this);
        TextView titleView = findViewById(2131301367);
        TextView subtextView = findViewById(2131301366);
        View divider = findViewById(R.id.divider);

        // A blank title leaves whatever text the layout defines.
        if (!FormatUtils.isBlank(title)) {
            titleView.setText(title);
        }

        if (!FormatUtils.isBlank(firstButtonText)) {
            first.setText(firstButtonText);
            first.setVisibility(View.VISIBLE);
        } else {
            first.setVisibility(View.GONE);
        }

        if (!FormatUtils.isBlank(secondButtonText)) {
            second.setText(secondButtonText);
            second.setVisibility(View.VISIBLE);
        } else {
            // The divider is hidden along with the second button.
            second.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

        // Only null hides the subtitle view; an empty string still shows it.
        if (subtitle != null) {
            subtextView.setVisibility(View.VISIBLE);
            subtextView.setText(subtitle);
        } else {
            subtextView.setVisibility(View.GONE);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        QAPMActionInstrumentation.onClickEventEnter(v, this);
        if (listener != null) {
            // The listener receives the clicked view itself, so it tells the buttons apart by id
            // (R.id.first or R.id.second); closing the dialog is left to it.
            listener.onClick(v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        QAPMActionInstrumentation.onClickEventExit();
    }

    public interface OnPromptClickListener {

        void onClick(View v);
    }

    private OnPromptClickListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_prompt);

        updateViews();
    }
}
