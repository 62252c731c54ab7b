/*
 * Announces an opened camp with an image dialog. Its open button dismisses the dialog and starts
 * TrainingPlanDetailActivity for the camp id found in the response params, and its close button
 * only dismisses. It relies on the context and bean fields inherited from AlertDialogBase, which
 * the constructor fills by passing both arguments up. The view is built in onCreate through
 * initView.
 */
package com.branenex.client.views.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branenex.client.models.pojo.CampSignUpResponseBean;
import com.branenex.client.views.training.TrainingPlanDetailActivity;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

import app.dialog.AlertDialogBase;
import json.JsonUtils;

public class CampOpenDialog extends AlertDialogBase {

    private TextView openButton;
    private ImageView closeButton;
    private ImageLoaderView imageView;

    public CampOpenDialog(Context context, CampSignUpResponseBean data) {
        super(context, data);
    }

    public void initView() {

        View view = LayoutInflater.from(context).inflate(2131493116, null);
        setContentView(view);

        // Only the background is replaced; the window size is left as the base dialog sets it.
        getWindow().setBackgroundDrawableResource(2131034748);

        openButton = view.findViewById(2131300246);
        closeButton = view.findViewById(2131297754);
        imageView = view.findViewById(2131297779);


        // With a null bean the open button gets no listener, so tapping it does nothing, while the
        // close button is wired in either case.
        if (bean != null) {

            // Parsed once here and captured by the click handler, so the camp id is fixed when the
            // dialog is created rather than read at tap time.
            CampSignUpResponseBean.CampOpenBean data = JsonUtils.getInstance().fromJson(bean.getParams(), CampSignUpResponseBean.CampOpenBean.class);

            openButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    QAPMActionInstrumentation.onClickEventEnter(v, this);
                    dismiss();
                    // The dialog is dismissed before the detail screen is started with the same
                    // context used for inflation.
                    TrainingPlanDetailActivity.Companion.start(context, data.getCamp_id());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    QAPMActionInstrumentation.onClickEventExit();
                }
            });
        }

        // Closing sends no callback; this dialog has no listener interface.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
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
