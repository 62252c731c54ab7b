/*
 * Shows a full-screen new-user gift dialog with a text line, a tall image and a button that copies
 * a WeChat id to the clipboard. The gift data either comes from parsing a response bean's params
 * JSON or is passed in already parsed, and showGift is the shortcut for the second form. Showing
 * the dialog and tapping copy each send a tracking event with the same channel, title and type
 * properties. The context must be an Activity, since initView casts it to read the display size.
 */
package com.branenex.client.views.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.branenex.client.MyApplication;
import com.branenex.client.models.pojo.CampSignUpResponseBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

import java.util.HashMap;

import app.dialog.AlertDialogBase;
import json.JsonUtils;
import app.util.AppUtil;
import app.util.SensorsTracker;

public class RegisterGiftDialog extends AlertDialogBase {

    /**
     * Set by both constructors and used for inflation, the clipboard lookup and the display
     * metrics.
     */
    private Context context2;
    private CampSignUpResponseBean.RegisterGift gift;

    public RegisterGiftDialog(@NonNull Context context, CampSignUpResponseBean data) {
        super(context,data);
        context2 = context;
        // The params JSON is parsed once at construction; initView then reads gift fields
        // directly, without a null check.
        gift = JsonUtils.getInstance().fromJson(data.getParams(), CampSignUpResponseBean.RegisterGift.class);
    }

    public RegisterGiftDialog(@NonNull Context context, CampSignUpResponseBean.RegisterGift data) {
        // The base receives a null bean, so this form depends only on the RegisterGift passed in.
        super(context,null);
        context2 = context;
        gift = data;

    }

    private void initView() {
        View view = LayoutInflater.from(context2)
                .inflate(2131493103, null);
        setContentView(view);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity)context2).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Both width and height take the full display size in pixels, so the dialog window covers
        // the screen.
        lp.width = displayMetrics.widthPixels;
        lp.height = displayMetrics.heightPixels;

        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawableResource(2131034748);

        // findViewById on the dialog finds views here because setContentView has already run.
        findViewById(2131297196).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });


        @SuppressLint("WrongViewCast")
        TextView textView = (TextView) findViewById(2131297197);
        textView.setText(gift.getText());
        findViewById(2131296659).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                QAPMActionInstrumentation.onClickEventEnter(v, this);
                ClipboardManager cmb = (ClipboardManager) context2.getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                ClipData mClipData = ClipData.newPlainText("text", gift.getWechat());
                // The toast and the click event are sent only when a clipboard service was
                // obtained and the copy was made.
                if (cmb != null && mClipData != null) {
                    cmb.setPrimaryClip(mClipData);
                    AppUtil.showToast(MyApplication.getAppContext(), "复制成功");
                    HashMap<String,Object> properties = new HashMap<>();
                    // These three properties match the view event below, so clicks and views can
                    // be paired by title.
                    properties.put("channel","APP 弹窗");
                    properties.put("title","领取新用户福利");
                    properties.put("type","其他");
                    SensorsTracker.getInstance().trackMap("click_operating_position",properties);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                QAPMActionInstrumentation.onClickEventExit();
            }
        });

        ImageView imgMore = (ImageView) view.findViewById(2131298004);

        // full screen width, height kept at the image's aspect ratio
        ViewGroup.LayoutParams layoutParams = imgMore.getLayoutParams();
        layoutParams.width = displayMetrics.widthPixels;
        // Height is the width times 1.5053333, truncated to int; on a 1080-pixel-wide screen the
        // view becomes 1080 by 1625 pixels (1625.76 truncated).
        layoutParams.height = (int) (layoutParams.width*1.5053333f);
        imgMore.setLayoutParams(layoutParams);
        // Glide is asked for the same size the view was given, and fitCenter scales the image
        // inside it. Loading through the application context ties the request to the app rather
        // than to this dialog.
        Glide.with(MyApplication.getAppContext())
                .load(gift.getImageMore())
                .override(displayMetrics.widthPixels,
                        (int) (displayMetrics.widthPixels*1.5053333f))
                .fitCenter()
                .priority(Priority.NORMAL)
                .into(imgMore);
        // Sent once each time initView runs, which is when the dialog is first created.
        HashMap<String,Object> properties = new HashMap<>();
        properties.put("channel","APP 弹窗");
        properties.put("title","领取新用户福利");
        properties.put("type","其他");
        SensorsTracker.getInstance().trackMap("view_operating_position",properties);
    }

    /**
     * Builds a dialog from an already parsed gift and shows it at once; the caller keeps no
     * reference to it.
     */
    public final static void showGift(@NonNull Context context,CampSignUpResponseBean.RegisterGift gift){
            new RegisterGiftDialog(context,gift).show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }
}
