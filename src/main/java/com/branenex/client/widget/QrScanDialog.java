/*
 * Dialog offering a QR scan: tapping its scan button starts the scanner activity for a result from
 * the host Activity and closes the dialog. The Activity is kept because both layout inflation and
 * startActivityForResult go through it, so the scan result is delivered to that Activity, not to
 * the dialog.
 */
package com.branenex.client.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.branenex.client.R;
import com.branenex.client.views.living.QRHuaweiScannerActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

public class QrScanDialog extends Dialog {
    private TextView titleView;
    private TextView contentView;
    private View scanButton;

    private Activity activity;

    public QrScanDialog(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void initView() {
        View layout = LayoutInflater.from(activity).inflate(R.layout.dialog_qr_scan, null);
        setContentView(layout);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Window width and height come from dimension resources, converted to pixels by
        // getDimension and truncated to int.
        float h = activity.getResources().getDimension(R.dimen.QRCodeDialogHeight);
        float w = activity.getResources().getDimension(R.dimen.TableItemHeight);
        lp.width = (int)w;
        lp.height = (int)h;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(2131034748);
        // Unlike the other dialogs here, the back key can close this one.
        setCancelable(true);

        titleView = layout.findViewById(androidx.media.R.id.title);
        contentView = layout.findViewById(com.mobile.auth.R.id.content);
        scanButton = layout.findViewById(R.id.scan_button);

        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                Intent it = new Intent(activity, QRHuaweiScannerActivity.class);
                // Request code 150 is what the host Activity must match in onActivityResult to
                // recognise the scan result.
                activity.startActivityForResult(it, 150);
                // The dialog closes right after the launch, so returning from the scanner shows
                // the Activity alone.
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

                QAPMActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }
}
