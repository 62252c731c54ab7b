/*
 * Shows an operations banner image from the popup record's params, reports a view event with
 * channel, title, landing page id and page type when the view is built, and reacts to taps.
 * Tapping the banner dismisses, routes to the action URL, reports a click event with the same
 * properties and tells the server the alert was clicked; the close icon dismisses and reports a
 * close event. All of this is set up in initView, which onCreate calls once the base class has
 * run.
 */
package com.branenex.client.views.dialog;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import app.api.ApiManager;
import app.dialog.AlertDialogBase;
import json.JsonUtils;
import app.util.EmptyUtils;
import app.util.AppUtil;
import app.util.SchemeRouter2;
import app.util.SensorsTracker;

import com.bumptech.glide.Priority;
import com.branenex.client.R;
import com.branenex.client.models.pojo.CampSignUpResponseBean;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

import java.util.HashMap;

public class OperationBannerDialog extends AlertDialogBase {
    private ImageLoaderView bannerView;
    private ImageView closeButton;

    public OperationBannerDialog(Context context, CampSignUpResponseBean popup) {
        super(context, popup);
    }

    private void initView() {
        View dialogView = LayoutInflater.from(context).inflate(2131493148, null);
        setContentView(dialogView);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams dialogParams = dialogWindow.getAttributes();
        // Unlike the membership dialog, both width and height are fixed from dimension resources.
        int dialogWidth = (int) context.getResources().getDimension(2131100016);
        int dialogHeight = (int) context.getResources().getDimension(2131100098);
        dialogParams.width = dialogWidth;
        dialogParams.height = dialogHeight;
        dialogWindow.setAttributes(dialogParams);
        dialogWindow.setBackgroundDrawableResource(2131034748);
        bannerView = dialogView.findViewById(R.id.image_view_banner);
        closeButton = dialogView.findViewById(R.id.button_close);
        // Decoded from the inherited bean's params; the listeners below capture it, so it is
        // final.
        final CampSignUpResponseBean.IndexOperationBean indexOperationBean = JsonUtils.getInstance().fromJson(bean.getParams(), CampSignUpResponseBean.IndexOperationBean.class);
        AppUtil.loadImageWithPriority(context, bannerView, indexOperationBean.getContent_img_url(), 2131034748, Priority.IMMEDIATE);
        // One map feeds both the view event here and the click event later, so the two carry
        // identical properties.
        final HashMap actionMap = new HashMap();
        actionMap.put("channel", "APP 弹窗");
        actionMap.put("channel_id", indexOperationBean.getId());
        Uri schemeUri = Uri.parse(indexOperationBean.getAction_url());
        // A missing or empty title parameter is reported as 其他.
        if (EmptyUtils.isEmptyString(schemeUri.getQueryParameter("title"))) {
            actionMap.put("title", "其他");
        } else {
            actionMap.put("title", schemeUri.getQueryParameter("title"));
        }
        // getQueryParameter returns null when id is absent, and the map stores that null.
        actionMap.put("landing_page_id", schemeUri.getQueryParameter("id"));
        String host = schemeUri.getHost();
        // Example: an action URL with host landing_page_web, id=12 and no title yields title 其他,
        // landing_page_id 12 and type 运营落地页; any unlisted host gives type 其他.
        if ("landing_page_web".equals(host)) {
            actionMap.put("type", "运营落地页");
        } else if ("product_operation_activity_web".equals(host)) {
            actionMap.put("type", "活动落地页");
        } else {
            actionMap.put("type", "其他");
        }
        SensorsTracker.getInstance().trackMap("view_operating_position", actionMap);
        bannerView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                SchemeRouter2.skipTo(context, indexOperationBean.getAction_url(), "APP 弹窗");
                SensorsTracker.getInstance().trackMap("click_operating_position", actionMap);
                // Concatenating with an empty string passes the id as text.
                ApiManager.getInstance().markAlertClicked(indexOperationBean.getId() + "");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                // Closing records only the close event; the banner's click event and clicked mark
                // are not sent.
                SensorsTracker.getInstance().trackOpenScreenPopClose();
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
