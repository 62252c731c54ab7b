/*
 * Shows a picture ad whose image URL may end in a design size such as ?540x960, which decides the
 * image and window size; otherwise the window keeps its default attributes or gets fixed dimension
 * sizes. Design sizes are scaled against a 1080-pixel-wide design, and wider designs are fit to
 * the screen width. Tapping the picture routes to the ad's action, reports a click with the popup
 * id and dismisses; the close icon dismisses and reports a close event, and a view event is
 * reported when initView finishes.
 */
package com.branenex.client.views.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import app.dialog.AlertDialogBase;
import json.JsonUtils;
import app.util.AppUtil;
import app.util.ImageUtils;
import app.util.SchemeRouter2;
import app.util.SensorsTracker;

import com.bumptech.glide.Priority;
import com.branenex.client.MyApplication;
import com.branenex.client.R;
import com.branenex.client.models.pojo.CampSignUpResponseBean;
import com.branenex.client.widget.glide.imageload.view.ImageLoaderView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

public class PicAdDialog extends AlertDialogBase {
    private ImageLoaderView posterView;
    private ImageView closeButton;

    public PicAdDialog(Context context, CampSignUpResponseBean popup) {
        super(context, popup);
    }

    private void initView() {
        View dialogView = LayoutInflater.from(context).inflate(2131493149, null);
        setContentView(dialogView);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams dialogParams = dialogWindow.getAttributes();
        final CampSignUpResponseBean.DialogPic dialogPic = JsonUtils.getInstance().fromJson(bean.getParams(), CampSignUpResponseBean.DialogPic.class);
        String imageUrl = dialogPic.getBackground();
        posterView = dialogView.findViewById(R.id.image_view_banner);
        // lastIndexOf gives -1 when there is no '?', so the whole URL is split on 'x'; a URL
        // containing one x, such as box.png, gives two parts that fail to parse and the catch
        // block applies, while a URL ending in '?' skips sizing entirely.
        int queryPosition = imageUrl.lastIndexOf("?");
        // url 末尾带有 ?宽x高 时，按该尺寸设置图片和窗口大小
        if (queryPosition + 1 < imageUrl.length()) {
            String[] sizeStringArr = imageUrl.substring(queryPosition + 1).split("x");
            if (sizeStringArr.length == 2) {
                try {
                    ViewGroup.LayoutParams imageViewLayoutParams = posterView.getLayoutParams();
                    // Pixels per design unit: on a 720-pixel screen it is 720/1080, about 0.667,
                    // so 540x960 becomes 360x640.
                    float px2VwUnit = 1.0f * ImageUtils.getScreenWidthWithContext(MyApplication.getContext()) / 1080;
                    // 若设计图最大宽度超过1080，则按屏幕宽度等比缩放
                    if (Float.parseFloat(sizeStringArr[0]) > 1080.0f) {
                        imageViewLayoutParams.width = ImageUtils.getScreenWidthWithContext(MyApplication.getContext());
                        imageViewLayoutParams.height = (int) (Float.parseFloat(sizeStringArr[1]) / Float.parseFloat(sizeStringArr[0]) * ImageUtils.getScreenWidthWithContext(MyApplication.getContext()));
                    } else {
                        imageViewLayoutParams.width = (int) (Float.parseFloat(sizeStringArr[0]) * px2VwUnit);
                        imageViewLayoutParams.height = (int) (Float.parseFloat(sizeStringArr[1]) * px2VwUnit);
                    }
                    posterView.setLayoutParams(imageViewLayoutParams);
                    // The window spans the screen width and wraps its height around the resized
                    // image.
                    int dialogWidth = ImageUtils.getScreenWidthWithContext(MyApplication.getContext());
                    dialogParams.width = dialogWidth;
                    dialogParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    dialogWindow.setAttributes(dialogParams);
                } catch (Exception e) {
                    int dialogWidth = (int) context.getResources().getDimension(2131100016);
                    int dialogHeight = (int) context.getResources().getDimension(2131100098);
                    dialogParams.width = dialogWidth;
                    dialogParams.height = dialogHeight;
                    dialogWindow.setAttributes(dialogParams);
                }
            }

        }
        dialogWindow.setBackgroundDrawableResource(2131034748);
        closeButton = dialogView.findViewById(R.id.button_close);
        // The full URL, including any size suffix, is what gets loaded.
        AppUtil.loadImageWithPriority(context, posterView, dialogPic.getBackground(), 2131034748, Priority.IMMEDIATE);
        posterView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                SchemeRouter2.skipTo(context, dialogPic.getAction(), "APP 弹窗");
                // The click is reported with the popup's own id, not an id from the decoded
                // picture params.
                SensorsTracker.getInstance().trackSfDialogClick(bean.getId() + "");
                dismiss();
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
                SensorsTracker.getInstance().trackOpenScreenPopClose();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });
        // The view event is reported once the view is built, before any tap.
        SensorsTracker.getInstance().trackSfOperationView(bean.getId() + "");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }
}
